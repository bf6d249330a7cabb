/*
 * Gives the wizard a one-element list holding NewComponentTemplate, so this provider adds exactly
 * one template to the wizard.
 */
package other.componentsetup

import com.android.tools.idea.wizard.template.Template
import com.android.tools.idea.wizard.template.WizardTemplateProvider

/**
 * Offers NewComponentTemplate to the IDE's wizard. Registered in plugin.xml.
 */
class WizardTemplateProviderImpl : WizardTemplateProvider() {
    override fun getTemplates(): List<Template> = listOf(NewComponentTemplate)
}
