// Stands in for the IDE: the IntelliJ platform's project, here a folder, and the listener that
// the IDE tells when a project opens.
package com.intellij.openapi.project

import java.io.File

/**
 * IntelliJ's Project is an interface; here it is a class holding a File.
 */
class Project(val baseDir: File)

interface ProjectManagerListener {
    fun projectOpened(project: Project) {}
}
