/*
 * Generates the Kotlin source text for a component's attribute parser: a data class
 * `<componentName>Attrs` and an object `<componentName>AttrsParser` that reads those values from
 * XML attributes. Each of the six flags gates, through `createIf`, the matching pieces of text.
 * For the enum-backed features those pieces are an import, a constructor property, two string
 * constants, a `when` block and a named constructor argument; `hasText` gates only the property
 * and the argument. The `return` template splices all fragments into fixed positions, so each
 * fragment carries its own leading spaces, newlines and commas to line up with its neighbours.
 */
package other.componentsetup.src.app_package

import com.android.tools.idea.wizard.template.escapeKotlinIdentifier
import other.componentsetup.createIf

/**
 * Returns the full file text and writes nothing to disk. `componentName` builds type and styleable
 * names, `baseComponentName` builds the package segments and constant prefixes, and `packageName`
 * is the root package.
 */
fun newParser(componentName: String, packageName: String, baseComponentName: String, hasAlign: Boolean, hasSize: Boolean, hasHierarchy: Boolean, hasType: Boolean, hasStatus: Boolean, hasText: Boolean): String {

    // Each import ends with "\n" so any subset of the five stacks one per line. The package path
    // goes through `escapeKotlinIdentifier` so a keyword segment stays valid Kotlin.
    val alignImport = createIf(hasAlign) { "import ${escapeKotlinIdentifier(packageName)}.$baseComponentName.align.${componentName}Align\n" }
    val sizeImport = createIf(hasSize) { "import ${escapeKotlinIdentifier(packageName)}.$baseComponentName.size.${componentName}Size\n" }
    val hierarchyImport = createIf(hasHierarchy) { "import ${escapeKotlinIdentifier(packageName)}.$baseComponentName.hierarchy.${componentName}Hierarchy\n" }
    val typeImport = createIf(hasType) { "import ${escapeKotlinIdentifier(packageName)}.$baseComponentName.type.${componentName}Type\n" }
    val statusImport = createIf(hasStatus) { "import ${escapeKotlinIdentifier(packageName)}.$baseComponentName.status.${componentName}Status\n" }

    // `decapitalize` lowercases only the first character, so "MyChip" yields the property
    // `myChipType`. There is no leading indent because the template already puts this first
    // fragment after four spaces.
    val attrTypeDeclaration = createIf(hasType) { "val ${componentName.decapitalize()}Type: ${componentName}Type,\n" }
    val attrSizeDeclaration = createIf(hasSize) { "    val ${componentName.decapitalize()}Size: ${componentName}Size,\n" }
    val attrStatusDeclaration = createIf(hasStatus) { "    val ${componentName.decapitalize()}Status: ${componentName}Status,\n" }
    val attrTextDeclaration = createIf(hasText) { "    val ${componentName.decapitalize()}Text: String?,\n" }
    val attrAlignDeclaration = createIf(hasAlign) { "    val ${componentName.decapitalize()}Align: ${componentName}Align,\n" }
    // Hierarchy is the last property in the splice order, so it gets no trailing comma or newline.
    val attrHierarchyDeclaration = createIf(hasHierarchy) { "    val ${componentName.decapitalize()}Hierarchy: ${componentName}Hierarchy" }

    // The constants are the strings the generated `when` blocks compare attribute values against.
    // The first of each pair opens with "\n" so it starts on a fresh line after the previous
    // pair's trailing space.
    val typeAttrXml1 = createIf(hasType) { "\nprivate const val ANDES_${baseComponentName.toUpperCase()}_TYPE_VALUE1 = \"1000\"\n" }
    val typeAttrXml2 = createIf(hasType) { "    private const val ANDES_${baseComponentName.toUpperCase()}_TYPE_VALUE2 = \"1001\" " }
    val statusAttrXml1 = createIf(hasStatus) { "\n    private const val ANDES_${baseComponentName.toUpperCase()}_STATUS_VALUE1 = \"2000\"\n" }
    val statusAttrXml2 = createIf(hasStatus) { "    private const val ANDES_${baseComponentName.toUpperCase()}_STATUS_VALUE2 = \"2001\" " }
    val hierarchyAttrXml1 = createIf(hasHierarchy) { "\n    private const val ANDES_${baseComponentName.toUpperCase()}_HIERARCHY_VALUE1 = \"3000\"\n" }
    val hierarchyAttrXml2 = createIf(hasHierarchy) { "    private const val ANDES_${baseComponentName.toUpperCase()}_HIERARCHY_VALUE2 = \"3001\" " }
    val alignAttrXml1 = createIf(hasAlign) { "\n    private const val ANDES_${baseComponentName.toUpperCase()}_ALIGN_VALUE1 = \"4000\"\n" }
    val alignAttrXml2 = createIf(hasAlign) { "    private const val ANDES_${baseComponentName.toUpperCase()}_ALIGN_VALUE2 = \"4001\" " }
    val sizeAttrXml1 = createIf(hasSize) { "\n    private const val ANDES_${baseComponentName.toUpperCase()}_SIZE_VALUE1 = \"5000\"\n" }
    // This is the last constant fragment, so it ends with a newline instead of a space, which puts
    // `fun parse` on its own line.
    val sizeAttrXml2 = createIf(hasSize) { "    private const val ANDES_${baseComponentName.toUpperCase()}_SIZE_VALUE2 = \"5001\"\n" }

    // The generated block maps the attribute string to an enum. With VALUE2's constant "4001", an
    // XML value of "4001" gives VALUE2, while "4000", any other string or a missing attribute (a
    // null `getString`) falls to VALUE1.
    val alignDeclaration = createIf(hasAlign) { "\n        val align = when (typedArray.getString(R.styleable.${componentName}_${componentName.decapitalize()}Align)) {\n            ANDES_${baseComponentName.toUpperCase()}_ALIGN_VALUE1 -> ${componentName}Align.VALUE1\n            ANDES_${baseComponentName.toUpperCase()}_ALIGN_VALUE2 -> ${componentName}Align.VALUE2\n            else -> ${componentName}Align.VALUE1\n        }" }
    val hierarchyDeclaration = createIf(hasHierarchy) { "\n        val hierarchy = when (typedArray.getString(R.styleable.${componentName}_${componentName.decapitalize()}Hierarchy)) {\n            ANDES_${baseComponentName.toUpperCase()}_HIERARCHY_VALUE1 -> ${componentName}Hierarchy.VALUE1\n            ANDES_${baseComponentName.toUpperCase()}_HIERARCHY_VALUE2 -> ${componentName}Hierarchy.VALUE2\n            else -> ${componentName}Hierarchy.VALUE1\n        }" }
    val sizeDeclaration = createIf(hasSize) { "\n        val size = when (typedArray.getString(R.styleable.${componentName}_${componentName.decapitalize()}Size)) {\n            ANDES_${baseComponentName.toUpperCase()}_SIZE_VALUE1 -> ${componentName}Size.VALUE1\n            ANDES_${baseComponentName.toUpperCase()}_SIZE_VALUE2 -> ${componentName}Size.VALUE2\n            else -> ${componentName}Size.VALUE1\n        }" }
    val statusDeclaration = createIf(hasStatus) { "\n        val status = when (typedArray.getString(R.styleable.${componentName}_${componentName.decapitalize()}Status)) {\n            ANDES_${baseComponentName.toUpperCase()}_STATUS_VALUE1 -> ${componentName}Status.VALUE1\n            ANDES_${baseComponentName.toUpperCase()}_STATUS_VALUE2 -> ${componentName}Status.VALUE2\n            else -> ${componentName}Status.VALUE1\n        }" }
    val typeDeclaration = createIf(hasType) { "\n        val type = when (typedArray.getString(R.styleable.${componentName}_${componentName.decapitalize()}Type)) {\n            ANDES_${baseComponentName.toUpperCase()}_TYPE_VALUE1 -> ${componentName}Type.VALUE1\n            ANDES_${baseComponentName.toUpperCase()}_TYPE_VALUE2 -> ${componentName}Type.VALUE2\n            else -> ${componentName}Type.VALUE1\n        }" }
    val typeAssignation = createIf(hasType) { "${componentName.decapitalize()}Type = type,\n" }
    val sizeAssignation = createIf(hasSize) { "            ${componentName.decapitalize()}Size = size,\n" }
    val statusAssignation = createIf(hasStatus) { "            ${componentName.decapitalize()}Status = status,\n" }
    val textAssignation = createIf(hasText) { "            ${componentName.decapitalize()}Text = typedArray.getString(R.styleable.${componentName}_${componentName.decapitalize()}Text),\n" }
    val alignAssignation = createIf(hasAlign) { "            ${componentName.decapitalize()}Align = align,\n" }
    val hierarchyAssignation = createIf(hasHierarchy) { "            ${componentName.decapitalize()}Hierarchy = hierarchy" }

    // The generated `parse` finishes reading the `TypedArray` while building
    // `<componentName>Attrs`, then recycles it in `also`. Because the `package` line starts at
    // column zero, `trimIndent` removes no indentation here and only drops the blank first and
    // last lines.
    return """
package ${escapeKotlinIdentifier(packageName)}.${baseComponentName}.factory

import ${escapeKotlinIdentifier(packageName)}.R
import android.content.Context
import android.util.AttributeSet
$alignImport$sizeImport$hierarchyImport$typeImport$statusImport

internal data class ${componentName}Attrs(
    $attrTypeDeclaration$attrSizeDeclaration$attrStatusDeclaration$attrTextDeclaration$attrAlignDeclaration$attrHierarchyDeclaration
)

/**
 * This object parse the attribute set and return an instance of ${componentName}Attrs 
 * to be used by $componentName
 */
internal object ${componentName}AttrsParser {
	$typeAttrXml1$typeAttrXml2$statusAttrXml1$statusAttrXml2$hierarchyAttrXml1$hierarchyAttrXml2$alignAttrXml1$alignAttrXml2$sizeAttrXml1$sizeAttrXml2
    fun parse(context: Context, attr: AttributeSet?): ${componentName}Attrs {
    	//TODO $componentName: Add into build.gradle 'src/main/res/$baseComponentName'
    	
		val typedArray = context.obtainStyledAttributes(attr, R.styleable.${componentName})
		$alignDeclaration
        $hierarchyDeclaration
        $sizeDeclaration
        $statusDeclaration
        $typeDeclaration
        return ${componentName}Attrs(
            $typeAssignation$sizeAssignation$statusAssignation$textAssignation$alignAssignation$hierarchyAssignation
        ).also { typedArray.recycle() }
    }
}   
        
    """.trimIndent()
}
