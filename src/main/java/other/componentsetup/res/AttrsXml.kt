/*
 * Builds the text of an Android attrs resource: one declare-styleable named after the component,
 * holding an optional enum attribute for each enabled flag. Each attribute block is a raw string
 * handed to createIf with its flag, and the results are spliced into a fixed template.
 */
package other.componentsetup.res

import other.componentsetup.createIf

fun newAttrsXml(
    componentName: String,
    hasAlign: Boolean,
    hasSize: Boolean,
    hasHierarchy: Boolean,
    hasType: Boolean,
    hasStatus: Boolean,
    hasText: Boolean
): String {

    // Attribute names join the decapitalized component name and a suffix, e.g. "MyButton" gives
    // myButtonType. Enum values sit in a separate thousand block per attribute, from type in the
    // 1000s to size in the 5000s.
    val typeAttr = createIf(hasType) {
        """
        <attr name="${componentName.decapitalize()}Type">
            <enum name="value1" value="1000" />
            <enum name="value2" value="1001" />
        </attr>
        """

    }

    val statusAttr = createIf(hasStatus) {
        """
        <attr name="${componentName.decapitalize()}Status">
            <enum name="value1" value="2000" />
            <enum name="value2" value="2001" />
        </attr>
        """
    }

    val hierarchyAttr = createIf(hasHierarchy) {
        """
        <attr name="${componentName.decapitalize()}Hierarchy">
            <enum name="value1" value="3000" />
            <enum name="value2" value="3001" />
        </attr>
        """
    }

    val alignAttr = createIf(hasAlign) {
        """
        <attr name="${componentName.decapitalize()}Align">
            <enum name="value1" value="4000" />
            <enum name="value2" value="4001" />
        </attr>
        """
    }

    val sizeAttr = createIf(hasSize) {
        """
        <attr name="${componentName.decapitalize()}Size">
            <enum name="value1" value="5000" />
            <enum name="value2" value="5001" />
        </attr>
        """
    }

    // Unlike the other attributes, text has no enum and takes a resource reference.
    val textAttr = createIf(hasText) {
        """
        <attr name="${componentName.decapitalize()}Text" format="reference" />
        """
    }

    // Output order is type, status, hierarchy, align, size, text. No trimIndent is applied, so the
    // XML declaration stays at the very start.
    return """<?xml version="1.0" encoding="utf-8"?>
<resources xmlns:tools="http://schemas.android.com/tools">

    <declare-styleable name="$componentName" tools:ignore="ResourceName">
		$typeAttr

        $statusAttr
        
        $hierarchyAttr
        
        $alignAttr
        
        $sizeAttr
        
        $textAttr

    </declare-styleable>

</resources>
        
    """
}
