/*
 * Generates an internal marker interface and two internal objects implementing it, which the enum
 * from the Align file returns through its align property. It declares no members, and everything
 * sits in the align subpackage.
 */
package other.componentsetup.src.app_package

import com.android.tools.idea.wizard.template.escapeKotlinIdentifier

fun newAlignInterface(componentName: String, packageName: String, baseComponentName: String): String =
    """
package ${escapeKotlinIdentifier(packageName)}.$baseComponentName.align      
        
/**
 * Defines all types related properties that an [$componentName] needs to be drawn properly.
 * Those properties change depending on the style of the ${componentName.decapitalize()}.
 */
internal interface ${componentName}AlignInterface

internal object ${componentName}AlignValue1 : ${componentName}AlignInterface

internal object ${componentName}AlignValue2 : ${componentName}AlignInterface
    """.trimIndent()
