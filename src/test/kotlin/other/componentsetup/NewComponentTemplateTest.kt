/*
 * Drives the whole plug-in through example.main, which loads it from plugin.xml, fills the form
 * from 'Field name=value' strings and runs the recipe into a temporary project folder. Each test
 * starts with an app and a components module, each with src/main/java and src/main/res, so the
 * tests can check that output lands only in components. Checks read the written files and the text
 * main printed, because main reports form values, refused fields, errors and dependencies on the
 * console. The listener's projectInstance is shared across tests, and each run of main sets it
 * again.
 */
package other.componentsetup

import com.android.tools.idea.wizard.template.ModuleTemplateData
import com.android.tools.idea.wizard.template.RecipeExecutor
import com.mercadolibre.android.andesui.test.listeners.MyProjectManagerListener
import example.main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import org.junit.jupiter.params.ParameterizedTest
import org.junit.jupiter.params.provider.ValueSource
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/** Runs the plug-in as the IDE joins it (plugin.xml, listener, provider, recipe) on a project folder. */
class NewComponentTemplateTest {

    /**
     * JUnit gives each test a new empty folder and removes it afterwards, so written() sees only
     * that test's output.
     */
    @TempDir
    lateinit var project: File
    /**
     * Base component name picks the fancybutton folder that src and res point into, and
     * com.example.ui picks the com/example/ui path under java.
     */
    private val fancyButton = arrayOf("Component name=FancyButton", "Base component name=fancybutton", "Package name=com.example.ui")
    /**
     * Each kind here is checked for its own folder, enum and Interface file; Text is a form box
     * but is not in this list.
     */
    private val kinds = listOf("Align", "Size", "Hierarchy", "Type", "Status")
    /**
     * These are getters rather than stored values because project is lateinit and injected after
     * construction, so reading it in an initializer would throw.
     */
    private val src get() = File(project, "components/src/main/java/com/example/ui/fancybutton")
    private val res get() = File(project, "components/src/main/res/fancybutton")

    @BeforeEach
    fun modules() {
        // ProjectRootManager here lists only src/main folders that exist, so without these folders
        // there would be no roots to write into.
        listOf("app", "components").forEach { module ->
            listOf("java", "res").forEach { File(project, "$module/src/main/$it").mkdirs() }
        }
    }

    /** Runs the example's start with these fields, and returns what it printed. */
    private fun wizard(vararg fields: String): String {
        val printed = ByteArrayOutputStream()
        val (out, err) = System.out to System.err
        // Points System.out and System.err at one buffer, so messages from the form and from the
        // recipe appear in the returned text in the order they were printed.
        PrintStream(printed, true).let { System.setOut(it); System.setErr(it) }
        try {
            // The project folder goes first because main reads the first argument as the folder
            // and the rest as fields.
            main(arrayOf(project.path, *fields))
        } finally {
            // Runs even if main throws, so later tests do not keep printing into this buffer.
            System.setOut(out); System.setErr(err)
        }
        return printed.toString()
    }

    /**
     * Lists files at any depth; the folders made in modules() hold no files, so an empty list
     * means nothing was written.
     */
    private fun written() = project.walk().filter { it.isFile }.toList()

    @Test
    fun `the plugin xml listener gets the project and the provider offers the form at its defaults`() {
        // Keeps the printed 'Widget: name = value' lines and drops the widget class before ': ',
        // so the list checks field names, order and defaults but not widget kinds.
        val form = wizard().lines().filter { " = " in it }.map { it.substringAfter(": ") }
        // main opens the project from the absolute form of the folder, so that is what the
        // listener must have received.
        assertEquals(project.absoluteFile, MyProjectManagerListener.projectInstance?.baseDir)
        assertEquals(
            listOf("Component name = AndesComponent", "Base component name = component", "Has align = true",
                "Has hierarchy = true", "Has size = true", "Has status = true", "Has type = true", "Has text = true",
                "Package name = com.example.components"),
            form
        )
    }

    @Test
    fun `the Kotlin sources go to the components java root and tie together`() {
        wizard(*fancyButton)
        val component = File(src, "FancyButton.kt").readText()
        val parser = File(src, "factory/FancyButtonAttrsParser.kt").readText()
        assertTrue(component.contains("import com.example.ui.fancybutton.accessibility.FancyButtonAccessibilityDelegate"))
        assertTrue(File(src, "accessibility/FancyButtonAccessibilityDelegate.kt").readText().contains("package com.example.ui.fancybutton.accessibility"))
        assertTrue(File(src, "factory/FancyButtonConfigurationFactory.kt").readText().contains("object FancyButtonConfigurationFactory"))
        for (kind in kinds) {
            val folder = File(src, kind.lowercase())
            val enum = File(folder, "FancyButton$kind.kt").readText()
            assertTrue(enum.contains("package com.example.ui.fancybutton.${kind.lowercase()}"), kind)
            // Matches the exact text after trimIndent, newlines and four-space indent included, so
            // changing the generator's indentation fails here.
            assertTrue(enum.contains("enum class FancyButton$kind {\n    VALUE1,\n    VALUE2;"), kind)
            assertTrue(enum.contains("VALUE2 -> FancyButton${kind}Value2"), kind)
            assertTrue(File(folder, "FancyButton${kind}Interface.kt").readText()
                .contains("internal object FancyButton${kind}Value2 : FancyButton${kind}Interface"), kind)
            // The trailing newline makes the import name exactly the enum, so
            // FancyButtonSizeInterface cannot satisfy the check for Size.
            assertTrue(component.contains("import com.example.ui.fancybutton.${kind.lowercase()}.FancyButton$kind\n"), kind)
            assertTrue(parser.contains("-> FancyButton$kind.VALUE2"), kind)
        }
        // && binds tighter than ||, so this reads: no file under app, and no .kt file under a res
        // folder.
        assertTrue(written().none { it.path.contains("/app/") || it.path.contains("/res/") && it.name.endsWith(".kt") })
    }

    @Test
    fun `a package segment that is a Kotlin keyword is escaped in every package line and import`() {
        wizard("Package name=com.example.object")
        val named = written().filter { it.name.endsWith(".kt") }.flatMap { it.readLines() }.filter { "com.example." in it }
        // Every line naming the package must use com.example.`object`.; requiring more than 30
        // lines means a run that wrote only a few files cannot pass.
        assertTrue(named.size > 30 && named.all { "com.example.`object`." in it }, named.joinToString("\n"))
    }

    @Test
    fun `the resources go to the components res root and match what the sources read`() {
        wizard(*fancyButton)
        val attrs = File(res, "values/attrs.xml").readText()
        val parser = File(src, "factory/FancyButtonAttrsParser.kt").readText()
        assertTrue(attrs.startsWith("<?xml") && attrs.contains("<declare-styleable name=\"FancyButton\""))
        // Every name read as R.styleable.FancyButton_x must be declared as <attr name="x" in
        // attrs.xml.
        for (attr in Regex("R\\.styleable\\.FancyButton_(\\w+)").findAll(parser).map { it.groupValues[1] }.toSet()) {
            assertTrue(attrs.contains("<attr name=\"$attr\""), attr)
        }
        val number = Regex("\"(\\d+)\"")
        // The quoted digit strings in the parser and in attrs.xml must form the same set, so a
        // number present in only one of the two files fails.
        assertEquals(number.findAll(parser).map { it.value }.toSet(), number.findAll(attrs).map { it.value }.toSet())
        assertTrue(File(res, "values/dimens_fancybutton.xml").readText().contains("<dimen name=\"andes_fancybutton_text_small\">"))
        assertTrue(File(src, "FancyButton.kt").readText().contains("inflate(R.layout.andes_layout_fancybutton, this)"))
        assertTrue(File(res, "layout/andes_layout_fancybutton.xml").readText().contains("<merge xmlns:android="))
        // Same precedence as above: nothing under app and no .xml file under a java folder.
        assertTrue(written().none { it.path.contains("/app/") || it.path.contains("/java/") && it.name.endsWith(".xml") })
    }

    @ParameterizedTest
    @ValueSource(strings = ["Align", "Size", "Hierarchy", "Type", "Status", "Text"])
    fun `an unchecked box drops its files and every mention of it`(kind: String) {
        // Boxes are named 'Has <kind in lower case>', so Size gives 'Has size=false', and main
        // finds the field by the text before =.
        wizard(*fancyButton, "Has ${kind.lowercase()}=false")
        val files = written()
        assertFalse(File(src, kind.lowercase()).exists())
        // Only the Size box removes the dimens file; every other kind leaves it in place.
        assertEquals(kind != "Size", File(res, "values/dimens_fancybutton.xml").exists())
        // With every box on there are 17 files; Size off drops its enum, its Interface file and
        // the dimens file, 17-3=14; each other enum kind drops two, giving 15; Text off drops
        // none, leaving 17.
        assertEquals(if (kind == "Text") 17 else if (kind == "Size") 14 else 15, files.size)
        for (file in files) {
            val text = file.readText()
            // For Size these are FancyButtonSize, fancyButtonSize, SIZE_ and ' size: '; none may
            // remain in any written file, XML included.
            for (mention in listOf("FancyButton$kind", "fancyButton$kind", "${kind.uppercase()}_", " ${kind.lowercase()}: ")) {
                assertFalse(text.contains(mention), "$mention in ${file.name}")
            }
        }
    }

    @Test
    fun `each recipe asks for the module's Kotlin dependencies`() {
        // main prints each coordinate once with the number of times it was asked for, so this
        // expects 17 requests for kotlin-stdlib in one run.
        assertTrue(wizard(*fancyButton).contains("Dependency asked for: org.jetbrains.kotlin:kotlin-stdlib (17 times)"))
    }

    @Test
    fun `an empty name is refused by the form and nothing is written`() {
        val printed = wizard("Component name=", "Base component name=")
        // main checks NONEMPTY text fields before running the recipe and prints one line for each
        // empty field, so both blanks are reported and the recipe never runs.
        assertTrue(printed.contains("'Component name' must not be empty"))
        assertTrue(printed.contains("'Base component name' must not be empty"))
        assertEquals(emptyList<File>(), written())
    }

    @Test
    fun `with no project open the recipes write nothing`() {
        // Clears the shared field, which earlier tests may have set through main.
        MyProjectManagerListener.projectInstance = null
        val executor = RecipeExecutor()
        // Calls the recipe directly instead of through main, so no listener runs to set the
        // project again.
        NewComponentTemplate.recipe(executor, ModuleTemplateData())
        assertEquals(emptyList<File>(), written())
        // An empty list shows the recipe asked for no dependency either when it had no project.
        assertEquals(emptyList<String>(), executor.dependencies)
    }

    @Test
    fun `a file that already exists stays, the error is printed and the other files are written`() {
        // PsiDirectory.add refuses to write over this file, and the test expects that refusal
        // printed while every other file is still written.
        File(src, "FancyButton.kt").apply { parentFile.mkdirs() }.writeText("// mine")
        val printed = wizard(*fancyButton)
        assertEquals("// mine", File(src, "FancyButton.kt").readText())
        assertTrue(printed.contains("File FancyButton.kt already exists"))
        // 17 is the full set with every box on, the kept FancyButton.kt among them.
        assertEquals(17, written().size)
    }
}
