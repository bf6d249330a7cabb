package other.componentsetup.src.app_package

import com.android.tools.idea.wizard.template.escapeKotlinIdentifier

/**
 * The object names must match the ones returned by the when in the generated Size enum, which
 * shares this size package.
 */
fun newSizeInterface(componentName: String, packageName: String, baseComponentName: String): String =
    """
package ${escapeKotlinIdentifier(packageName)}.$baseComponentName.size      
        
/**
 * Defines all types related properties that an [$componentName] needs to be drawn properly.
 * Those properties change depending on the style of the ${componentName.decapitalize()}.
 */
internal interface ${componentName}SizeInterface

internal object ${componentName}SizeValue1 : ${componentName}SizeInterface

internal object ${componentName}SizeValue2 : ${componentName}SizeInterface
    """.trimIndent()
