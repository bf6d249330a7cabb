// Stands in for the IDE: Android Studio's wizard-template API, with only the members this plug-in
// calls. The form that shows the widgets and sets the parameters' values is the example's part.
package com.android.tools.idea.wizard.template

interface Template {
    fun thumb(): Thumb
    val category: Category
    val constraints: Collection<TemplateConstraint>
    val description: String
    val formFactor: FormFactor
    val minCompileSdk: Int
    val minSdk: Int
    val name: String
    val recipe: Recipe
    val revision: Int
    val uiContexts: Collection<WizardUiContext>
    val widgets: Collection<Widget<*>>
}

typealias Recipe = RecipeExecutor.(TemplateData) -> Unit

/** Keeps the dependencies that the recipes ask for, in the order asked. */
class RecipeExecutor {
    /**
     * Here RecipeExecutor is a class that only records dependency names; in Android Studio it is
     * an interface whose methods also save files and edit build files.
     */
    val dependencies = mutableListOf<String>()
}

interface TemplateData

class ModuleTemplateData : TemplateData

abstract class WizardTemplateProvider {
    abstract fun getTemplates(): List<Template>
}

enum class Category { Other }
enum class FormFactor { Mobile }
enum class Thumb { NoThumb }
enum class WizardUiContext { MenuEntry }
/**
 * Only NONEMPTY exists here, while Android Studio's Constraint also has checks such as PACKAGE and
 * CLASS.
 */
enum class Constraint { NONEMPTY }
interface TemplateConstraint

/** A form field's value starts at its default; the form sets it. */
sealed class Parameter<T>(val name: String, val default: T) {
    var value: T = default
}

class StringParameter(name: String, default: String, val constraints: List<Constraint>) :
    Parameter<String>(name, default)

class BooleanParameter(name: String, default: Boolean) : Parameter<Boolean>(name, default)

class StringParameterBuilder {
    var name = ""
    var default = ""
    var help = ""
    var constraints = listOf<Constraint>()
}

class BooleanParameterBuilder {
    var name = ""
    var default = false
    var help = ""
}

fun stringParameter(block: StringParameterBuilder.() -> Unit): StringParameter =
    StringParameterBuilder().apply(block).run { StringParameter(name, default, constraints) }

fun booleanParameter(block: BooleanParameterBuilder.() -> Unit): BooleanParameter =
    BooleanParameterBuilder().apply(block).run { BooleanParameter(name, default) }

sealed class Widget<T>(val parameter: Parameter<T>)
class TextFieldWidget(parameter: StringParameter) : Widget<String>(parameter)
class CheckBoxWidget(parameter: BooleanParameter) : Widget<Boolean>(parameter)
class PackageNameWidget(parameter: StringParameter) : Widget<String>(parameter)

private val kotlinHardKeywords = setOf(
    "as", "break", "class", "continue", "do", "else", "false", "for", "fun", "if", "in", "interface", "is",
    "null", "object", "package", "return", "super", "this", "throw", "true", "try", "typealias", "typeof",
    "val", "var", "when", "while"
)

/** Backticks each dot-separated segment that is a Kotlin keyword, so "com.in.ui" gives "com.`in`.ui". */
fun escapeKotlinIdentifier(name: String): String =
    name.split(".").joinToString(".") { if (it in kotlinHardKeywords) "`$it`" else it }
