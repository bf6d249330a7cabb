// Stands in for the IDE: the one short example that does the IDE's part and no more. It opens the
// project folder given first, loads the plug-in through META-INF/plugin.xml, shows the template's
// form, fills the fields given as 'Field name=value', and runs the template's recipe.
package example

import com.android.tools.idea.wizard.template.BooleanParameter
import com.android.tools.idea.wizard.template.Constraint
import com.android.tools.idea.wizard.template.ModuleTemplateData
import com.android.tools.idea.wizard.template.RecipeExecutor
import com.android.tools.idea.wizard.template.StringParameter
import com.android.tools.idea.wizard.template.Widget
import com.android.tools.idea.wizard.template.WizardTemplateProvider
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManagerListener
import org.w3c.dom.Element
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory

fun main(args: Array<String>) {
    val folder = args.firstOrNull() ?: return println("usage: <project folder> ['Field name=value' ...]")
    val project = Project(File(folder).absoluteFile)
    val plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(Thread.currentThread().contextClassLoader.getResourceAsStream("META-INF/plugin.xml"))
    fun load(tag: String, attribute: String, topic: String? = null): Any {
        val elements = plugin.getElementsByTagName(tag).let { nodes -> (0 until nodes.length).map { nodes.item(it) as Element } }
        val element = elements.first { topic == null || it.getAttribute("topic") == topic }
        return Class.forName(element.getAttribute(attribute)).getDeclaredConstructor().newInstance()
    }

    (load("listener", "class", ProjectManagerListener::class.java.name) as ProjectManagerListener).projectOpened(project)
    // single() throws unless the provider returns exactly one template, whereas Android Studio
    // lists every template a provider returns.
    val template = (load("wizardTemplateProvider", "implementation") as WizardTemplateProvider).getTemplates().single()

    println(template.name)
    template.widgets.forEach { it.fill(it.parameter.default.toString()) }
    template.widgets.forEach { println("  ${it::class.simpleName}: ${it.parameter.name} = ${it.parameter.value}") }
    for (field in args.drop(1)) {
        val widget = template.widgets.find { it.parameter.name == field.substringBefore("=") }
            ?: return System.err.println("The form has no field '${field.substringBefore("=")}'")
        widget.fill(field.substringAfter("="))
    }
    val empty = template.widgets.map { it.parameter }.filterIsInstance<StringParameter>()
        .filter { Constraint.NONEMPTY in it.constraints && it.value.isEmpty() }
    // An empty NONEMPTY field only prints an error and ends main here; Android Studio's wizard
    // shows the error and keeps Finish disabled.
    if (empty.isNotEmpty()) return empty.forEach { System.err.println("'${it.name}' must not be empty") }

    val executor = RecipeExecutor()
    template.recipe(executor, ModuleTemplateData())
    executor.dependencies.groupingBy { it }.eachCount()
        .forEach { (dependency, times) -> println("Dependency asked for: $dependency ($times times)") }
}

private fun Widget<*>.fill(text: String) = when (val parameter = parameter) {
    is StringParameter -> parameter.value = text
    is BooleanParameter -> parameter.value = text.toBooleanStrict()
}
