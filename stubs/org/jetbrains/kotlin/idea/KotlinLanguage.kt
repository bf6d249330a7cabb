// Stands in for the IDE: the Kotlin plug-in's language.
package org.jetbrains.kotlin.idea

import com.intellij.lang.Language

class KotlinLanguage private constructor() : Language() {
    companion object {
        val INSTANCE = KotlinLanguage()
    }
}
