package other.componentsetup.src.app_package

import com.android.tools.idea.wizard.template.escapeKotlinIdentifier

/**
 * fromString upper-cases its input, so "value1" maps to VALUE1, and any other name makes valueOf
 * throw IllegalArgumentException. The when has no else branch, so each new constant needs its own
 * HierarchyInterface object.
 */
fun newHierarchy(componentName: String, packageName: String, baseComponentName: String): String =
    """
package ${escapeKotlinIdentifier(packageName)}.$baseComponentName.hierarchy      
        
/**
 * Utility class that does two things: Defines the possible styles an [$componentName] can take 
 * because it's an enum, as you can see.
 * But as a bonus it gives you the proper implementation so you don't have to make any mapping.
 *
 * @property type Possible styles that an [$componentName] may take.
 */
enum class ${componentName}Hierarchy {
    VALUE1,
    VALUE2;

    companion object {
        fun fromString(value: String): ${componentName}Hierarchy = valueOf(value.toUpperCase())
    }

    internal val hierarchy get() = get${componentName}Hierarchy()

    private fun get${componentName}Hierarchy(): ${componentName}HierarchyInterface {
        return when (this) {
            VALUE1 -> ${componentName}HierarchyValue1
            VALUE2 -> ${componentName}HierarchyValue2
        }
    }
} 
        
    """.trimIndent()
