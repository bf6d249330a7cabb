// Stands in for the IDE: the IntelliJ platform's virtual file, here a file on disk.
package com.intellij.openapi.vfs

import java.io.File

class VirtualFile(val file: File) {
    /**
     * Uses the system separator, unlike IntelliJ, whose VirtualFile paths always use '/'.
     */
    val path: String get() = file.path
}
