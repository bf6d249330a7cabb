package other.componentsetup.src.app_package

import com.android.tools.idea.wizard.template.escapeKotlinIdentifier

/**
 * The object names must match the ones returned by the when in the generated Hierarchy enum, which
 * shares this hierarchy package.
 */
fun newHierarchyInterface(componentName: String, packageName: String, baseComponentName: String): String =
    """
package ${escapeKotlinIdentifier(packageName)}.$baseComponentName.hierarchy      
        
/**
 * Defines all types related properties that an [$componentName] needs to be drawn properly.
 * Those properties change depending on the style of the ${componentName.decapitalize()}.
 */
internal interface ${componentName}HierarchyInterface

internal object ${componentName}HierarchyValue1 : ${componentName}HierarchyInterface

internal object ${componentName}HierarchyValue2 : ${componentName}HierarchyInterface
    """.trimIndent()
