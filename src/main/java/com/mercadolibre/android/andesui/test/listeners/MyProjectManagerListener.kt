/*
 * Stores the project from each projectOpened call in a companion variable shared by every
 * instance, so it holds the last project opened, or null until one opens.
 */
package com.mercadolibre.android.andesui.test.listeners

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManagerListener

/**
 * Keeps the project that the IDE opened, so the recipes know where to write. Registered in
 * plugin.xml.
 */
class MyProjectManagerListener : ProjectManagerListener {

    override fun projectOpened(project: Project) {
        projectInstance = project
    }

    companion object {
        var projectInstance: Project? = null
    }
}
