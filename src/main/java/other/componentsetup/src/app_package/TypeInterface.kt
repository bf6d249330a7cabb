package other.componentsetup.src.app_package

import com.android.tools.idea.wizard.template.escapeKotlinIdentifier

/**
 * The object names must match the ones returned by the when in the generated Type enum, which
 * shares this type package.
 */
fun newTypeInterface(componentName: String, packageName: String, baseComponentName: String): String =
    """
package ${escapeKotlinIdentifier(packageName)}.$baseComponentName.type      
        
/**
 * Defines all types related properties that an [$componentName] needs to be drawn properly.
 * Those properties change depending on the style of the ${componentName.decapitalize()}.
 */
internal interface ${componentName}TypeInterface

internal object ${componentName}TypeValue1 : ${componentName}TypeInterface

internal object ${componentName}TypeValue2 : ${componentName}TypeInterface
    """.trimIndent()
