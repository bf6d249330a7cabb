/*
 * Defines an Android Studio wizard template that collects a component name, a base name, a package
 * and six boolean switches, then passes them to a chain of recipe functions. The parameters are
 * properties of a singleton object, so each parameter instance is shared by every use of the
 * template. The widgets list shows them in the wizard, and the recipe lambda reads each
 * parameter's value only when it runs. Every recipe call runs each time in the written order; the
 * switches travel as arguments rather than deciding which calls happen.
 */
package other.componentsetup

import com.android.tools.idea.wizard.template.BooleanParameter
import com.android.tools.idea.wizard.template.Category
import com.android.tools.idea.wizard.template.CheckBoxWidget
import com.android.tools.idea.wizard.template.Constraint
import com.android.tools.idea.wizard.template.FormFactor
import com.android.tools.idea.wizard.template.ModuleTemplateData
import com.android.tools.idea.wizard.template.PackageNameWidget
import com.android.tools.idea.wizard.template.Recipe
import com.android.tools.idea.wizard.template.StringParameter
import com.android.tools.idea.wizard.template.Template
import com.android.tools.idea.wizard.template.TemplateConstraint
import com.android.tools.idea.wizard.template.TemplateData
import com.android.tools.idea.wizard.template.TextFieldWidget
import com.android.tools.idea.wizard.template.Thumb
import com.android.tools.idea.wizard.template.Widget
import com.android.tools.idea.wizard.template.WizardUiContext
import com.android.tools.idea.wizard.template.booleanParameter
import com.android.tools.idea.wizard.template.impl.defaultPackageNameParameter
import com.android.tools.idea.wizard.template.stringParameter

object NewComponentTemplate : Template {

    /**
     * Passed to every recipe except the attrs, dimens and layout XML recipes, which get no package
     * argument.
     */
    val packageName: StringParameter = defaultPackageNameParameter
    /**
     * Goes to the component, align, align interface, factory, parser and attrs recipes. Unchecking
     * it still calls newAlignRecipe and newAlignInterfaceRecipe, just with false.
     */
    val hasAlign: BooleanParameter = booleanParameter {
        name = "Has align"
        default = true
        help = "If true, a package Align will be created, with the corresponding subclasses"
    }
    /**
     * Besides the size, size interface, component, factory, parser and attrs recipes, this is the
     * only switch also given to newDimensXmlRecipe.
     */
    val hasSize: BooleanParameter = booleanParameter {
        name = "Has size"
        default = true
        help = "If true, a package Size will be created, with the corresponding subclasses"
    }
    /**
     * Goes to the component, factory, parser and attrs recipes and both hierarchy recipes, which
     * always run and receive this flag.
     */
    val hasHierarchy: BooleanParameter = booleanParameter {
        name = "Has hierarchy"
        default = true
        help = "If true, a package Hierarchy will be created, with the corresponding subclasses"
    }
    /**
     * Reaches the component, factory, parser and attrs recipes plus both type recipes, which are
     * always called with its value.
     */
    val hasType: BooleanParameter = booleanParameter {
        name = "Has type"
        default = true
        help = "If true, a package Type will be created, with the corresponding subclasses"
    }
    /**
     * Reaches the component, factory, parser and attrs recipes plus both status recipes, which are
     * always called with its value.
     */
    val hasStatus: BooleanParameter = booleanParameter {
        name = "Has status"
        default = true
        help = "If true, a package Status will be created, with the corresponding subclasses"
    }
    /**
     * Unlike the other switches, no recipe of its own is tied to it; only the component, factory,
     * parser and attrs recipes receive it.
     */
    val hasText: BooleanParameter = booleanParameter {
        name = "Has text"
        default = true
        help = "If true, a parameter text will be added to the main class"
    }
    /**
     * NONEMPTY makes the wizard reject an empty name. This value goes to every recipe except the
     * dimens and layout XML recipes.
     */
    val componentName: StringParameter = stringParameter {
        name = "Component name"
        default = "AndesComponent"
        help = "The name of the new component. Should start with Andes..."
        constraints = listOf(Constraint.NONEMPTY)
    }
    /**
     * Passed to every recipe, including the two that take neither the component name nor the
     * package.
     */
    val baseComponentName: StringParameter = stringParameter {
        name = "Base component name"
        default = "component"
        help = "The base name of the new component. For example, for AndesFloatingMenu should be floatingmenu"
        constraints = listOf(Constraint.NONEMPTY)
    }

    /**
     * No preview image is shown for this template.
     */
    override fun thumb(): Thumb { return Thumb.NoThumb }
    override val category: Category = Category.Other
    override val constraints: Collection<TemplateConstraint> = emptyList()
    override val description: String = "Creates a new Andes component"
    override val formFactor: FormFactor = FormFactor.Mobile
    override val minCompileSdk: Int = 19
    override val minSdk: Int = 19
    override val name: String = "New Andes Component"
    /**
     * The cast throws before any file work if the data is not module data. After the cast, Kotlin
     * smart-casts td, so the later calls receive it as ModuleTemplateData without casting again.
     */
    override val recipe: Recipe = { td: TemplateData ->
        newComponentRecipe(
                td as ModuleTemplateData,
                componentName.value,
                baseComponentName.value,
                packageName.value,
                hasAlign.value,
                hasSize.value,
                hasHierarchy.value,
                hasType.value,
                hasStatus.value,
                hasText.value
        )
        newAccessibilityRecipe(
                td,
                componentName.value,
                baseComponentName.value,
                packageName.value
        )
        newAlignRecipe(
                td,
                componentName.value,
                baseComponentName.value,
                packageName.value,
                hasAlign.value
        )
        newAlignInterfaceRecipe(
                td,
                componentName.value,
                baseComponentName.value,
                packageName.value,
                hasAlign.value
        )
        newFactoryRecipe(
                td,
                componentName.value,
                baseComponentName.value,
                packageName.value,
                hasAlign.value,
                hasSize.value,
                hasHierarchy.value,
                hasType.value,
                hasStatus.value,
                hasText.value
        )
        newParserRecipe(
                td,
                componentName.value,
                baseComponentName.value,
                packageName.value,
                hasAlign.value,
                hasSize.value,
                hasHierarchy.value,
                hasType.value,
                hasStatus.value,
                hasText.value
        )
        newSizeRecipe(
                td,
                componentName.value,
                baseComponentName.value,
                packageName.value,
                hasSize.value
        )
        newSizeInterfaceRecipe(
                td,
                componentName.value,
                baseComponentName.value,
                packageName.value,
                hasSize.value
        )
        newStatusRecipe(
                td,
                componentName.value,
                baseComponentName.value,
                packageName.value,
                hasStatus.value
        )
        newStatusInterfaceRecipe(
                td,
                componentName.value,
                baseComponentName.value,
                packageName.value,
                hasStatus.value
        )
        newTypeRecipe(
                td,
                componentName.value,
                baseComponentName.value,
                packageName.value,
                hasType.value
        )
        newTypeInterfaceRecipe(
                td,
                componentName.value,
                baseComponentName.value,
                packageName.value,
                hasType.value
        )
        newHierarchyRecipe(
                td,
                componentName.value,
                baseComponentName.value,
                packageName.value,
                hasHierarchy.value
        )
        newHierarchyInterfaceRecipe(
                td,
                componentName.value,
                baseComponentName.value,
                packageName.value,
                hasHierarchy.value
        )
        newAttrsXmlRecipe(
                td,
                componentName.value,
                baseComponentName.value,
                hasAlign.value,
                hasSize.value,
                hasHierarchy.value,
                hasType.value,
                hasStatus.value,
                hasText.value
        )
        newDimensXmlRecipe(
                td,
                baseComponentName.value,
                hasSize.value
        )
        newComponentLayoutXmlRecipe(
                td,
                baseComponentName.value
        )
    }
    override val revision: Int = 1
    /**
     * Limits where the template is offered to the menu-entry wizard context.
     */
    override val uiContexts: Collection<WizardUiContext> = listOf(WizardUiContext.MenuEntry)
    /**
     * Display order differs from declaration order: hierarchy comes before size, and the package
     * field comes last. The default package parameter gets PackageNameWidget instead of a plain
     * text field.
     */
    override val widgets: Collection<Widget<*>> = listOf(
        TextFieldWidget(componentName),
        TextFieldWidget(baseComponentName),
        CheckBoxWidget(hasAlign),
        CheckBoxWidget(hasHierarchy),
        CheckBoxWidget(hasSize),
        CheckBoxWidget(hasStatus),
        CheckBoxWidget(hasType),
        CheckBoxWidget(hasText),
        PackageNameWidget(packageName)
    )
}
