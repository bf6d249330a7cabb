// Stands in for the IDE: asking for the module's Kotlin dependencies is recorded on the executor,
// where the IDE would add them to the module's build file.
package com.android.tools.idea.wizard.template.impl.activities.common

import com.android.tools.idea.wizard.template.ModuleTemplateData
import com.android.tools.idea.wizard.template.RecipeExecutor

fun RecipeExecutor.addAllKotlinDependencies(data: ModuleTemplateData) {
    dependencies += "org.jetbrains.kotlin:kotlin-stdlib"
}
