// Stands in for the IDE: the wizard's package name field, which the template takes as it is.
package com.android.tools.idea.wizard.template.impl

import com.android.tools.idea.wizard.template.Constraint
import com.android.tools.idea.wizard.template.StringParameter
import com.android.tools.idea.wizard.template.stringParameter

val defaultPackageNameParameter: StringParameter = stringParameter {
    name = "Package name"
    // The default is fixed here, where Android Studio suggests the module's package.
    default = "com.example.components"
    help = "The package of the new files"
    constraints = listOf(Constraint.NONEMPTY)
}
