// Stands in for the IDE: a project's content source roots are the folders <module>/src/main/java,
// <module>/src/main/kotlin and <module>/src/main/res that exist in its folder, the sources before res.
package com.intellij.openapi.roots

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.io.File

class ProjectRootManager private constructor(private val project: Project) {
    val contentSourceRoots: Array<VirtualFile>
        get() {
            val modules = project.baseDir.listFiles { file: File -> file.isDirectory }.orEmpty().sorted()
            return listOf("java", "kotlin", "res").flatMap { kind -> modules.map { File(it, "src/main/$kind") } }
                .filter { it.isDirectory }.map { VirtualFile(it) }.toTypedArray()
        }

    companion object {
        /**
         * Builds a new manager on each call, unlike IntelliJ, which returns the project's single
         * service.
         */
        fun getInstance(project: Project) = ProjectRootManager(project)
    }
}
