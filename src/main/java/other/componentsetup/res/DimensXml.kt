/*
 * Builds a dimens resource whose margin entry is always written, while text_small and text_large
 * go through createIf with hasSize; names embed baseComponentName verbatim.
 */
package other.componentsetup.res

import other.componentsetup.createIf

fun newDimensXml(baseComponentName: String, hasSize: Boolean): String {

    val sizeDimen = createIf(hasSize) {
        """
        <dimen name="andes_${baseComponentName}_text_small">12dp</dimen>
        <dimen name="andes_${baseComponentName}_text_large">24dp</dimen>
        """.trimIndent()
    }

    return """<?xml version="1.0" encoding="utf-8"?>
<resources>
    <dimen name="andes_${baseComponentName}_margin">8dp</dimen>
    
    $sizeDimen
    
</resources>
    """
}
