/*
 * Builds, as one string, the Kotlin source of a custom view class that extends ConstraintLayout.
 * newComponent first makes text fragments for each optional attribute (align, size, hierarchy,
 * type, status, text), one for each place that attribute appears: an import, a defaulted
 * constructor parameter, a plain initAttrs parameter, a call argument, a companion default and a
 * getter/setter property. Each fragment is handed to createIf together with its flag. One raw
 * string then splices all the fragments into a fixed class skeleton. The generated class imports
 * sibling types from the factory, accessibility and per-attribute subpackages under
 * baseComponentName, so those types must exist with matching names for the output to compile.
 */
package other.componentsetup.src.app_package

import com.android.tools.idea.wizard.template.escapeKotlinIdentifier
import other.componentsetup.createIf

/**
 * The six flags are independent, and each one controls its attribute in all six fragment kinds.
 * Turning a flag on or off therefore adds or drops the import, both constructor signatures, the
 * Attrs arguments, the default constant and the property together. componentName is used as a
 * class-name prefix, and baseComponentName as a package segment and layout suffix; only
 * packageName goes through escapeKotlinIdentifier.
 */
fun newComponent(
    componentName: String,
    baseComponentName: String,
    packageName: String,
    hasAlign: Boolean,
    hasSize: Boolean,
    hasHierarchy: Boolean,
    hasType: Boolean,
    hasStatus: Boolean,
    hasText: Boolean
): String {
    // Only the first character is lowercased, so FancyChip gives fancyChip. The generated code
    // then names its state field fancyChipAttrs and reads Attrs properties such as fancyChipSize,
    // so the Attrs class must use that same prefix.
    val nameDecapitalized = componentName.decapitalize()
    // trimMargin drops the blank first line and the whitespace-only closing line, while the bare
    // margin line stays as an empty line. The fragment is therefore one import plus a trailing
    // newline. For example, FancyChip, com.example and chip give import
    // com.example.chip.align.FancyChipAlign and a newline, so the five imports can be concatenated
    // back to back on one template line.
    val alignImport = createIf(hasAlign, {
        """
            |import ${escapeKotlinIdentifier(packageName)}.${baseComponentName}.align.${componentName}Align
            |
        """.trimMargin()
    })
    val sizeImport = createIf(hasSize, {
        """
            |import ${escapeKotlinIdentifier(packageName)}.${baseComponentName}.size.${componentName}Size
            |
        """.trimMargin()
    })
    val hierarchyImport = createIf(hasHierarchy, {
        """
            |import ${escapeKotlinIdentifier(packageName)}.${baseComponentName}.hierarchy.${componentName}Hierarchy
            |
        """.trimMargin()
    })
    val typeImport = createIf(hasType, {
        """
            |import ${escapeKotlinIdentifier(packageName)}.${baseComponentName}.type.${componentName}Type
            |
        """.trimMargin()
    })
    val statusImport = createIf(hasStatus, {
        """
            |import ${escapeKotlinIdentifier(packageName)}.${baseComponentName}.status.${componentName}Status
            |
        """.trimMargin()
    })
    // Unlike the other defaulted parameters, this one keeps a leading newline, because the
    // template splices it right after context: Context, on the same line. The result is a newline,
    // the indented type parameter, then a newline. The later fragments start directly with their
    // indentation and end in a newline, so they stack beneath it.
    val typeParameterWithDefault = createIf(hasType, {
        """
                |
                |        type: ${componentName}Type = TYPE_DEFAULT,
                |
            """.trimMargin()
    })
    val sizeParameterWithDefault = createIf(hasSize, {
        """
            |        size: ${componentName}Size = SIZE_DEFAULT,
            |
        """.trimMargin()
    })
    val statusParameterWithDefault = createIf(hasStatus, {
        """
            |        status: ${componentName}Status = STATUS_DEFAULT,
            |
        """.trimMargin()
    })
    val textParameterWithDefault = createIf(hasText, {
        """
            |        text: String? = TEXT_DEFAULT,
            |
        """.trimMargin()
    })
    val alignParameterWithDefault = createIf(hasAlign, {
        """
            |        align: ${componentName}Align = ALIGN_DEFAULT,
            |
        """.trimMargin()
    })
    // This is the last defaulted parameter, so it carries no trailing comma and no newline; the
    // template supplies the line break before the closing parenthesis.
    val hierarchyParameterWithDefault = createIf(hasHierarchy, {
        """
            |        hierarchy: ${componentName}Hierarchy = HIERARCHY_DEFAULT
        """.trimMargin()
    })
    // The plain parameters feed the second initAttrs overload. The type fragment has no leading
    // indentation because the template line already indents the first parameter. Its trailing
    // margin line survives trimming as an empty line, so the next parameter starts on a line of
    // its own.
    val typeParameter = createIf(hasType, {
        """type: ${componentName}Type,
            |""".trimMargin()
    })
    val sizeParameter = createIf(hasSize, {
        """
            |        size: ${componentName}Size,
            |
        """.trimMargin()
    })
    val statusParameter = createIf(hasStatus, {
        """
            |        status: ${componentName}Status,
            |
        """.trimMargin()
    })
    val textParameter = createIf(hasText, {
        """
            |        text: String?,
            |
        """.trimMargin()
    })
    val alignParameter = createIf(hasAlign, {
        """
           |        align: ${componentName}Align,
           |
        """.trimMargin()
    })
    // Closes the parameter list without a comma or newline, like hierarchyParameterWithDefault.
    val hierarchyParameter = createIf(hasHierarchy, {
        """
            |        hierarchy: ${componentName}Hierarchy""".trimMargin()
    })
    // These argument fragments are joined with spaces, in the fixed order type, size, status,
    // text, align, hierarchy, in both the secondary constructor call and the Attrs constructor
    // call. With all flags set this gives initAttrs(type, size, status, text, align, hierarchy).
    // The arguments are positional, so the Attrs class and the initAttrs overload must declare
    // their parameters in that same order.
    val type = createIf(hasType, { "type," })
    val size = createIf(hasSize, { "size," })
    val status = createIf(hasStatus, { "status," })
    val text = createIf(hasText, { "text," })
    val align = createIf(hasAlign, { "align," })
    val hierarchy = createIf(hasHierarchy, { "hierarchy" })
    // Each companion default refers to VALUE1 of its generated type, so every generated Align,
    // Size, Hierarchy, Type and Status type must define that entry. typeDefault starts unindented
    // because it is the first fragment on the already indented companion line; the others carry
    // their own indentation.
    val typeDefault = createIf(hasType, {
        """
            |private val TYPE_DEFAULT = ${componentName}Type.VALUE1
            |
        """.trimMargin()
    })
    val sizeDefault = createIf(hasSize, {
        """
            |        private val SIZE_DEFAULT = ${componentName}Size.VALUE1
            |
        """.trimMargin()
    })
    // statusDefault is spliced last into the companion object, so it ends without a newline and
    // the template's own line break closes it.
    val statusDefault = createIf(hasStatus, {
        """
            |        private val STATUS_DEFAULT = ${componentName}Status.VALUE1
        """.trimMargin()
    })
    // TEXT_DEFAULT is null, which the text parameter accepts because it is declared String?.
    val textDefault = createIf(hasText, {
        """
            |        private val TEXT_DEFAULT = null
            |
        """.trimMargin()
    })
    val hierarchyDefault = createIf(hasHierarchy, {
        """
            |        private val HIERARCHY_DEFAULT = ${componentName}Hierarchy.VALUE1
            |
        """.trimMargin()
    })
    val alignDefault = createIf(hasAlign, {
        """
            |        private val ALIGN_DEFAULT = ${componentName}Align.VALUE1
            |
        """.trimMargin()
    })
    // Each property block opens with an empty line, so consecutive blocks are separated in the
    // output. The generated setter does not change Attrs in place. It replaces the whole field
    // with a copy that changes one property, so the Attrs type must offer copy with named
    // parameters, as a data class does. It then rebuilds a configuration from the new Attrs
    // through createConfig.
    val alignBlock = createIf(hasAlign, {
        """
            |
            |        /**
            |        * Getter and setter for [align].
            |        */
            |        var align: ${componentName}Align
            |            get() = ${nameDecapitalized}Attrs.${nameDecapitalized}Align
            |            set(value) {
            |                ${nameDecapitalized}Attrs = ${nameDecapitalized}Attrs.copy(${nameDecapitalized}Align = value)
            |                val config = createConfig()
            |                //TODO ${componentName}: Update UI
            |            }
        """.trimMargin()
    })
    val sizeBlock = createIf(hasSize, {
        """
            |
            |        /**
            |        * Getter and setter for [size].
            |        */
            |        var size: ${componentName}Size
            |            get() = ${nameDecapitalized}Attrs.${nameDecapitalized}Size
            |            set(value) {
            |                ${nameDecapitalized}Attrs = ${nameDecapitalized}Attrs.copy(${nameDecapitalized}Size = value)
            |                val config = createConfig()
            |                //TODO ${componentName}: Update UI
            |            }
        """.trimMargin()
    })
    val hierarchyBlock = createIf(hasHierarchy, {
        """
            |
            |        /**
            |        * Getter and setter for [hierarchy].
            |        */
            |        var hierarchy: ${componentName}Hierarchy
            |            get() = ${nameDecapitalized}Attrs.${nameDecapitalized}Hierarchy
            |            set(value) {
            |                ${nameDecapitalized}Attrs = ${nameDecapitalized}Attrs.copy(${nameDecapitalized}Hierarchy = value)
            |                val config = createConfig()
            |                //TODO ${componentName}: Update UI
            |            }
        """.trimMargin()
    })
    val typeBlock = createIf(hasType, {
        """
            |
            |        /**
            |        * Getter and setter for [type].
            |        */
            |        var type: ${componentName}Type
            |            get() = ${nameDecapitalized}Attrs.${nameDecapitalized}Type
            |            set(value) {
            |                ${nameDecapitalized}Attrs = ${nameDecapitalized}Attrs.copy(${nameDecapitalized}Type = value)
            |                val config = createConfig()
            |                //TODO ${componentName}: Update UI
            |            }
        """.trimMargin()
    })
    val statusBlock = createIf(hasStatus, {
        """
            |
            |        /**
            |        * Getter and setter for [status].
            |        */
            |        var status: ${componentName}Status
            |            get() = ${nameDecapitalized}Attrs.${nameDecapitalized}Status
            |            set(value) {
            |                ${nameDecapitalized}Attrs = ${nameDecapitalized}Attrs.copy(${nameDecapitalized}Status = value)
            |                val config = createConfig()
            |                //TODO ${componentName}: Update UI
            |            }
        """.trimMargin()
    })
    // In the output, the blocks follow the template's order (align, hierarchy, status, size, type,
    // text), not the order in which these values are declared. The text property is nullable to
    // match text: String? in both constructors.
    val textBlock = createIf(hasText, {
        """
            |
            |        /**
            |        * Getter and setter for [text].
            |        */
            |        var text: String?
            |            get() = ${nameDecapitalized}Attrs.${nameDecapitalized}Text
            |            set(value) {
            |                ${nameDecapitalized}Attrs = ${nameDecapitalized}Attrs.copy(${nameDecapitalized}Text = value)
            |                val config = createConfig()
            |                //TODO ${componentName}: Update UI
            |            }
        """.trimMargin()
    })
    // In the generated class, the lateinit attrs is assigned by both constructors through
    // initAttrs before setupComponents runs. The property getters read it and need that assignment
    // first. setupViewId only generates an id when none was set, so an id given in XML is kept.
    // The inflated layout must be named andes_layout_ followed by baseComponentName. The package
    // line and the imports run packageName through escapeKotlinIdentifier so segments that are
    // Kotlin keywords come out escaped.
    return """
        |
        |package ${escapeKotlinIdentifier(packageName)}.${baseComponentName}
        |      
        |import android.view.View
        |import android.content.Context
        |import android.util.AttributeSet
        |import android.view.LayoutInflater
        |import androidx.constraintlayout.widget.ConstraintLayout
        |import ${escapeKotlinIdentifier(packageName)}.R
        |import ${escapeKotlinIdentifier(packageName)}.${baseComponentName}.factory.${componentName}AttrsParser
        |import ${escapeKotlinIdentifier(packageName)}.${baseComponentName}.factory.${componentName}Attrs
        |import ${escapeKotlinIdentifier(packageName)}.${baseComponentName}.factory.${componentName}Configuration
        |import ${escapeKotlinIdentifier(packageName)}.${baseComponentName}.factory.${componentName}ConfigurationFactory
        |import ${escapeKotlinIdentifier(packageName)}.${baseComponentName}.accessibility.${componentName}AccessibilityDelegate
        |${alignImport}${sizeImport}${hierarchyImport}${typeImport}${statusImport}
        |class ${componentName} : ConstraintLayout {
        |${alignBlock}
        |${hierarchyBlock}
        |${statusBlock}
        |${sizeBlock}
        |${typeBlock}
        |${textBlock}
        |    
        |    private lateinit var ${nameDecapitalized}Attrs: ${componentName}Attrs
        |    
        |    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        |        initAttrs(attrs)
        |    }
        |    
        |    constructor(
        |        context: Context,${typeParameterWithDefault}${sizeParameterWithDefault}${statusParameterWithDefault}${textParameterWithDefault}${alignParameterWithDefault}${hierarchyParameterWithDefault}
        |    ) : super(context) {
        |        initAttrs(${type} ${size} ${status} ${text} ${align} ${hierarchy})
        |    }
        |    
        |    /**
        |    * Sets the proper [config] for this component based on the [attrs] received via XML.
        |    *
        |    * @param attrs attributes from the XML.
        |    */
        |    private fun initAttrs(attrs: AttributeSet?) {
        |        ${nameDecapitalized}Attrs = ${componentName}AttrsParser.parse(context, attrs)
        |        val config = ${componentName}ConfigurationFactory.create(${nameDecapitalized}Attrs)
        |        setupComponents(config)
        |    }
        |    
        |    private fun initAttrs(
        |        ${typeParameter}${sizeParameter}${statusParameter}${textParameter}${alignParameter}${hierarchyParameter}
        |    ) {
        |        ${nameDecapitalized}Attrs = ${componentName}Attrs(
        |            ${type} ${size} ${status} ${text} ${align} ${hierarchy}
        |        )
        |        val config = ${componentName}ConfigurationFactory.create(${nameDecapitalized}Attrs)
        |        setupComponents(config)
        |    }
        |    
        |    /**
        |    * Responsible for setting up all properties of each component that is part of this ${nameDecapitalized}.
        |    * Is like a choreographer 😉
        |    */
        |    private fun setupComponents(config: ${componentName}Configuration) {
        |        initComponents()
        |        setupViewId()
        |        setupA11yDelegate()
        |
        |        //TODO ${componentName}: Update UI
        |    }
        |    
        |    /**
        |    * Creates all the views that are part of this ${nameDecapitalized}.
        |    * After a view is created then a view id is added to it.
        |    */
        |    private fun initComponents() {
        |        //TODO ${componentName}: Add into build.gradle 'src/main/res/${baseComponentName}' 
        |        val container = LayoutInflater.from(context).inflate(R.layout.andes_layout_${baseComponentName}, this)
        |    }
        |    
        |    /**
        |    * Sets a view id to this ${nameDecapitalized}.
        |    */
        |    private fun setupViewId() {
        |        if (id == NO_ID) { 
        |            id = View.generateViewId()
        |        }
        |    }
        |    
        |    /**
        |    * Sets the custom a11yDelegate.
        |    */
        |    private fun setupA11yDelegate() {
        |        accessibilityDelegate = ${componentName}AccessibilityDelegate(this)
        |    }
        |    
        |    //TODO ${componentName}: I can't do anything else for you 😢
        |    //TODO ${componentName}: PD: Now it's your turn 😉
        |
        |
        |    private fun createConfig() = ${componentName}ConfigurationFactory.create(${nameDecapitalized}Attrs)
        |
        |    companion object {
        |        ${typeDefault}${sizeDefault}${textDefault}${hierarchyDefault}${alignDefault}${statusDefault}
        |    }
        |}
        |
    """.trimMargin()
}
