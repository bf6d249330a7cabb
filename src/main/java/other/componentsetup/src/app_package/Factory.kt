/*
 * Generates, as Kotlin source, a configuration data class and a factory object for a component.
 * Each feature flag switches on three pieces in step through createIf: an import, a constructor
 * property and a named argument in create. The pieces are concatenated in a fixed order into the
 * template.
 */
package other.componentsetup.src.app_package

import com.android.tools.idea.wizard.template.escapeKotlinIdentifier
import other.componentsetup.createIf

fun newFactory(
    componentName: String,
    packageName: String,
    baseComponentName: String,
    hasAlign: Boolean,
    hasSize: Boolean,
    hasHierarchy: Boolean,
    hasType: Boolean,
    hasStatus: Boolean,
    hasText: Boolean
): String {
    // Imports point at per-feature subpackages, e.g. "com.example", "button" and "MyButton" give
    // import com.example.button.align.MyButtonAlign. Each import ends in a newline so they can be
    // joined directly. Text gets no import because its type is String?.
    val alignImport = createIf(hasAlign) {
        "import ${escapeKotlinIdentifier(packageName)}.${baseComponentName}.align.${componentName}Align\n"
    }
    val sizeImport = createIf(hasSize) {
        "import ${escapeKotlinIdentifier(packageName)}.${baseComponentName}.size.${componentName}Size\n"
    }
    val hierarchyImport = createIf(hasHierarchy) {
        "import ${escapeKotlinIdentifier(packageName)}.${baseComponentName}.hierarchy.${componentName}Hierarchy\n"
    }
    val typeImport = createIf(hasType) {
        "import ${escapeKotlinIdentifier(packageName)}.${baseComponentName}.type.${componentName}Type\n"
    }
    val statusImport = createIf(hasStatus) {
        "import ${escapeKotlinIdentifier(packageName)}.${baseComponentName}.status.${componentName}Status\n"
    }
    // The type entry has no leading spaces because it follows the indent already in the template
    // line, while the later entries carry their own four spaces.
    val typeDeclaration = createIf(hasType) {
        "val type: ${componentName}Type,\n"
    }
    val sizeDeclaration = createIf(hasSize) {
        "    val size: ${componentName}Size,\n"
    }
    val statusDeclaration = createIf(hasStatus) {
        "    val status: ${componentName}Status,\n"
    }
    val textDeclaration = createIf(hasText) {
        "    val text: String?,\n"
    }
    val alignDeclaration = createIf(hasAlign) {
        "    val align: ${componentName}Align,\n"
    }
    // Hierarchy is placed last, so it omits the trailing comma and newline that the other entries
    // carry.
    val hierarchyDeclaration = createIf(hasHierarchy) {
        "    val hierarchy: ${componentName}Hierarchy"
    }
    // These arguments run inside with on the Attrs parameter, so names like myButtonType resolve
    // against that receiver.
    val typeAttr = createIf(hasType) {
        "type = ${componentName.decapitalize()}Type,\n"
    }
    val sizeAttr = createIf(hasSize) {
        "                size = ${componentName.decapitalize()}Size,\n"
    }
    val statusAttr = createIf(hasStatus) {
        "                status = ${componentName.decapitalize()}Status,\n"
    }
    val textAttr = createIf(hasText) {
        "                text = ${componentName.decapitalize()}Text,\n"
    }
    val alignAttr = createIf(hasAlign) {
        "                align = ${componentName.decapitalize()}Align,\n"
    }
    val hierarchyAttr = createIf(hasHierarchy) {
        "                hierarchy = ${componentName.decapitalize()}Hierarchy"
    }


    return """
package ${escapeKotlinIdentifier(packageName)}.$baseComponentName.factory

$alignImport$sizeImport$hierarchyImport$typeImport$statusImport

internal data class ${componentName}Configuration(
    $typeDeclaration$sizeDeclaration$statusDeclaration$textDeclaration$alignDeclaration$hierarchyDeclaration
)

internal object ${componentName}ConfigurationFactory {

	fun create(${componentName.decapitalize()}Attrs: ${componentName}Attrs): ${componentName}Configuration {
		return with(${componentName.decapitalize()}Attrs) {
			${componentName}Configuration(
                $typeAttr$sizeAttr$statusAttr$textAttr$alignAttr$hierarchyAttr
			)
		}
	}
}

""".trimIndent()
}
