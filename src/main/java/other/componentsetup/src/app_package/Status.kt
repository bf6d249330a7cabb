package other.componentsetup.src.app_package

import com.android.tools.idea.wizard.template.escapeKotlinIdentifier

/**
 * fromString upper-cases its input, so "value1" maps to VALUE1, and any other name makes valueOf
 * throw IllegalArgumentException. The when has no else branch, so each new constant needs its own
 * StatusInterface object.
 */
fun newStatus(componentName: String, packageName: String, baseComponentName: String): String =
    """
package ${escapeKotlinIdentifier(packageName)}.$baseComponentName.status      
        
/**
 * Utility class that does two things: Defines the possible styles an [$componentName] can take 
 * because it's an enum, as you can see.
 * But as a bonus it gives you the proper implementation so you don't have to make any mapping.
 *
 * @property type Possible styles that an [$componentName] may take.
 */
enum class ${componentName}Status {
    VALUE1,
    VALUE2;

    companion object {
        fun fromString(value: String): ${componentName}Status = valueOf(value.toUpperCase())
    }

    internal val status get() = get${componentName}Status()

    private fun get${componentName}Status(): ${componentName}StatusInterface {
        return when (this) {
            VALUE1 -> ${componentName}StatusValue1
            VALUE2 -> ${componentName}StatusValue2
        }
    }
} 
        
    """.trimIndent()
