/*
 * Generates, as a String, the source of a View.AccessibilityDelegate subclass for a component. The
 * generated class keeps the component instance. Each time the framework initializes node info for
 * the host view, it writes the result of its private description builder into contentDescription.
 */
package other.componentsetup.src.app_package

import com.android.tools.idea.wizard.template.escapeKotlinIdentifier

/**
 * The generated package is the escaped packageName plus baseComponentName and accessibility, and
 * the component is imported from the parent package. trimIndent drops the blank first and last
 * lines and the shared indent.
 */
fun newAccessibilityDelegate(componentName: String, packageName: String, baseComponentName: String): String =
    """
package ${escapeKotlinIdentifier(packageName)}.$baseComponentName.accessibility

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import ${escapeKotlinIdentifier(packageName)}.$baseComponentName.$componentName

/*
 * class responsible for generating the content description for the andesTextfield, according
 * to the available parameters (text, status, type, among others)
 */
class ${componentName}AccessibilityDelegate(private val ${componentName.decapitalize()}: $componentName) : View.AccessibilityDelegate() {
    
    /**
     * method responsible for sending the component description to the Talkback service.
     */
    override fun onInitializeAccessibilityNodeInfo(host: View?, info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info?.contentDescription = generateContentDescriptionText(${componentName.decapitalize()})
    }

    /**
     * method responsible for generating the string needed as contentDescription.
     *
     * In the simplest cases, the return should be the ${componentName.decapitalize()}.text
     *
     * The returned string varies according to the state and the presence/absence of the
     * text, status, type, among others.
     */
    private fun generateContentDescriptionText(${componentName.decapitalize()}: $componentName): String {
        return ""
    }
}
        
    """.trimIndent()
