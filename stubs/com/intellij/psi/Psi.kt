// Stands in for the IDE: the IntelliJ platform's PSI, where a directory is a folder on disk and a
// file is its name and text until a directory adds it.
package com.intellij.psi

import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.io.File

class PsiFile(val name: String, val text: String)

class PsiDirectory(val project: Project, private val folder: File) {
    fun findSubdirectory(name: String): PsiDirectory? =
        File(folder, name).takeIf { it.isDirectory }?.let { PsiDirectory(project, it) }

    fun createSubdirectory(name: String): PsiDirectory {
        val created = File(folder, name)
        check(created.mkdir()) { "Cannot create directory $created" }
        return PsiDirectory(project, created)
    }

    /** Writes the file into this folder; like the IDE, refuses a name that is already taken. */
    fun add(file: PsiFile): PsiFile {
        val target = File(folder, file.name)
        // Throws IllegalStateException and needs no write action here, whereas IntelliJ throws
        // IncorrectOperationException and requires PSI changes to run in a write action.
        check(!target.exists()) { "File ${file.name} already exists in $folder" }
        target.writeText(file.text)
        return file
    }
}

class PsiManager private constructor(private val project: Project) {
    fun findDirectory(file: VirtualFile): PsiDirectory? =
        file.file.takeIf { it.isDirectory }?.let { PsiDirectory(project, it) }

    companion object {
        fun getInstance(project: Project) = PsiManager(project)
    }
}

class PsiFileFactory private constructor() {
    fun createFileFromText(name: String, language: Language, text: String) = PsiFile(name, text)

    companion object {
        fun getInstance(project: Project) = PsiFileFactory()
    }
}
