/*
 * Returns the same text on every call with no trimIndent, so the XML declaration comes first in
 * the text, as XML requires.
 */
package other.componentsetup.res

/**
 * The layout the generated component inflates into itself. A merge root adds its views straight to
 * the component, which is already a ConstraintLayout.
 */
fun newComponentLayoutXml(): String {

    return """<?xml version="1.0" encoding="utf-8"?>
<merge xmlns:android="http://schemas.android.com/apk/res/android">

</merge>
    """
}
