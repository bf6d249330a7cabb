package other.componentsetup.src.app_package

import com.android.tools.idea.wizard.template.escapeKotlinIdentifier

/**
 * The object names must match the ones returned by the when in the generated Status enum, which
 * shares this status package.
 */
fun newStatusInterface(componentName: String, packageName: String, baseComponentName: String): String =
    """
package ${escapeKotlinIdentifier(packageName)}.$baseComponentName.status      
        
/**
 * Defines all types related properties that an [$componentName] needs to be drawn properly.
 * Those properties change depending on the style of the ${componentName.decapitalize()}.
 */
internal interface ${componentName}StatusInterface

internal object ${componentName}StatusValue1 : ${componentName}StatusInterface

internal object ${componentName}StatusValue2 : ${componentName}StatusInterface
    """.trimIndent()
