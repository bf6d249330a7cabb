// Stands in for the IDE: the IntelliJ platform's language of a file.
package com.intellij.lang

abstract class Language
