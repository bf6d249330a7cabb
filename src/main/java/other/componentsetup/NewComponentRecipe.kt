/*
 * Generates the Kotlin and XML files for a new UI component inside the IDE project held by
 * MyProjectManagerListener.projectInstance. Each recipe extension does the same steps: it adds
 * Kotlin dependencies to the module, picks a content root by a path test, renders one template
 * string and hands that string to String.save. save turns a dotted sub-path into nested PSI
 * directories through toDir, creating any that are missing, and adds the text there as a new file.
 * Each optional recipe checks its own boolean flag, so a caller can invoke every recipe and only
 * the enabled ones write anything. No recipe reads another's output, so call order only changes
 * the order in which files appear.
 */
package other.componentsetup

import com.android.tools.idea.wizard.template.ModuleTemplateData
import com.android.tools.idea.wizard.template.RecipeExecutor
import com.android.tools.idea.wizard.template.impl.activities.common.addAllKotlinDependencies
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileFactory
import com.intellij.psi.PsiManager
import com.mercadolibre.android.andesui.test.listeners.MyProjectManagerListener
import org.jetbrains.kotlin.idea.KotlinLanguage
import other.componentsetup.res.newAttrsXml
import other.componentsetup.res.newComponentLayoutXml
import other.componentsetup.res.newDimensXml
import other.componentsetup.src.app_package.newAccessibilityDelegate
import other.componentsetup.src.app_package.newAlign
import other.componentsetup.src.app_package.newAlignInterface
import other.componentsetup.src.app_package.newComponent
import other.componentsetup.src.app_package.newFactory
import other.componentsetup.src.app_package.newHierarchy
import other.componentsetup.src.app_package.newHierarchyInterface
import other.componentsetup.src.app_package.newParser
import other.componentsetup.src.app_package.newSize
import other.componentsetup.src.app_package.newSizeInterface
import other.componentsetup.src.app_package.newStatus
import other.componentsetup.src.app_package.newStatusInterface
import other.componentsetup.src.app_package.newType
import other.componentsetup.src.app_package.newTypeInterface

/**
 * Writes the main component class and runs whenever a project is open. All six flags are passed to
 * the template, which decides what the class contains. The output goes to the components root,
 * then the packageName segments as folders, then a baseComponentName folder, then
 * <componentName>.kt.
 */
fun RecipeExecutor.newComponentRecipe(
    moduleData: ModuleTemplateData,
    componentName: String,
    baseComponentName: String,
    packageName: String,
    hasAlign: Boolean,
    hasSize: Boolean,
    hasHierarchy: Boolean,
    hasType: Boolean,
    hasStatus: Boolean,
    hasText: Boolean
) {
    (MyProjectManagerListener.projectInstance ?: return).apply {
        // Runs before the directory lookup below, so dependencies are added even when that lookup
        // then throws.
        addAllKotlinDependencies(moduleData)

        // Errors in this lookup are not caught. first throws NoSuchElementException when no
        // content source root path contains "components", and the !! throws NullPointerException
        // when PSI has no directory for the chosen root. Both leave the recipe, unlike errors
        // inside save.
        val directorySrc: PsiDirectory = PsiManager.getInstance(this).run {
            val directoriesSrc: Array<VirtualFile> = ProjectRootManager.getInstance(this@apply).contentSourceRoots
            // Substring test on the whole path, and the first matching root in contentSourceRoots
            // order wins. For example "/work/components/src/main/java" matches, and so does any
            // root that merely sits under a folder with that name.
            val virtSrc: VirtualFile = directoriesSrc.first { it.path.contains("components") }
            return@run findDirectory(virtSrc)!!
        }

        val content = newComponent(componentName, baseComponentName, packageName, hasAlign, hasSize, hasHierarchy, hasType, hasStatus, hasText)
        // Worked example: packageName "com.example.ui", baseComponentName "chip" and componentName
        // "MyChip" give the folders com/example/ui/chip and the file MyChip.kt inside them. A dot
        // inside baseComponentName would add one more folder level.
        content.save(directorySrc, "$packageName.$baseComponentName", "${componentName}.kt")
    }
}

/**
 * Always written when a project is open; no flag controls it. The file goes one level deeper than
 * the main class, into an accessibility folder.
 */
fun RecipeExecutor.newAccessibilityRecipe(
    moduleData: ModuleTemplateData,
    componentName: String,
    baseComponentName: String,
    packageName: String,
) {
    (MyProjectManagerListener.projectInstance ?: return).apply {
        addAllKotlinDependencies(moduleData)

        val directorySrc: PsiDirectory = PsiManager.getInstance(this).run {
            val directoriesSrc: Array<VirtualFile> = ProjectRootManager.getInstance(this@apply).contentSourceRoots
            val virtSrc: VirtualFile = directoriesSrc.first { it.path.contains("components") }
            return@run findDirectory(virtSrc)!!
        }

        // The template takes its arguments as (componentName, packageName, baseComponentName),
        // which differs from newComponent above; the per-feature templates below use this same
        // order.
        val content = newAccessibilityDelegate(componentName, packageName,baseComponentName)
        content.save(directorySrc, "$packageName.$baseComponentName.accessibility", "${componentName}AccessibilityDelegate.kt")
    }
}

/**
 * Writes the align implementation only when hasAlign is true. With false it returns without
 * touching the project or the dependencies.
 */
fun RecipeExecutor.newAlignRecipe(
    moduleData: ModuleTemplateData,
    componentName: String,
    baseComponentName: String,
    packageName: String,
    hasAlign: Boolean
) {
    // The flag is checked before the project lookup, so a disabled feature is skipped even when no
    // project is open.
    if(hasAlign) {
        (MyProjectManagerListener.projectInstance ?: return).apply {
            addAllKotlinDependencies(moduleData)

            val directorySrc: PsiDirectory = PsiManager.getInstance(this).run {
                val directoriesSrc: Array<VirtualFile> = ProjectRootManager.getInstance(this@apply).contentSourceRoots
                val virtSrc: VirtualFile = directoriesSrc.first { it.path.contains("components") }
                return@run findDirectory(virtSrc)!!
            }

            val content = newAlign(componentName,packageName,baseComponentName)
            // Shares the align folder with newAlignInterfaceRecipe; the two differ only in
            // template and file-name suffix.
            content.save(directorySrc, "$packageName.$baseComponentName.align", "${componentName}Align.kt")
        }
    }
}

/**
 * Companion of newAlignRecipe, gated by the same hasAlign flag. It writes
 * <componentName>AlignInterface.kt into the same align folder.
 */
fun RecipeExecutor.newAlignInterfaceRecipe(
    moduleData: ModuleTemplateData,
    componentName: String,
    baseComponentName: String,
    packageName: String,
    hasAlign: Boolean
) {
    if(hasAlign) {
        (MyProjectManagerListener.projectInstance ?: return).apply {
            addAllKotlinDependencies(moduleData)

            val directorySrc: PsiDirectory = PsiManager.getInstance(this).run {
                val directoriesSrc: Array<VirtualFile> = ProjectRootManager.getInstance(this@apply).contentSourceRoots
                val virtSrc: VirtualFile = directoriesSrc.first { it.path.contains("components") }
                return@run findDirectory(virtSrc)!!
            }

            val content = newAlignInterface(componentName,packageName,baseComponentName)
            content.save(directorySrc, "$packageName.$baseComponentName.align", "${componentName}AlignInterface.kt")
        }
    }
}

/**
 * Always runs and receives every flag, as the component, parser and attrs recipes do, while each
 * per-feature recipe sees only its own flag. Pass the same flag values everywhere, since those
 * flags decide which feature files exist.
 */
fun RecipeExecutor.newFactoryRecipe(
    moduleData: ModuleTemplateData,
    componentName: String,
    baseComponentName: String,
    packageName: String,
    hasAlign: Boolean,
    hasSize: Boolean,
    hasHierarchy: Boolean,
    hasType: Boolean,
    hasStatus: Boolean,
    hasText: Boolean
) {
    (MyProjectManagerListener.projectInstance ?: return).apply {
        addAllKotlinDependencies(moduleData)

        val directorySrc: PsiDirectory = PsiManager.getInstance(this).run {
            val directoriesSrc: Array<VirtualFile> = ProjectRootManager.getInstance(this@apply).contentSourceRoots
            val virtSrc: VirtualFile = directoriesSrc.first { it.path.contains("components") }
            return@run findDirectory(virtSrc)!!
        }

        val content = newFactory(componentName,packageName,baseComponentName,hasAlign,hasSize,hasHierarchy, hasType,hasStatus,hasText)
        // The factory folder is shared with newParserRecipe, so with both recipes run it holds two
        // files.
        content.save(directorySrc, "$packageName.$baseComponentName.factory", "${componentName}ConfigurationFactory.kt")
    }
}

/**
 * Like the factory recipe it always runs with every flag, and it writes
 * <componentName>AttrsParser.kt into the same factory folder.
 */
fun RecipeExecutor.newParserRecipe(
    moduleData: ModuleTemplateData,
    componentName: String,
    baseComponentName: String,
    packageName: String,
    hasAlign: Boolean,
    hasSize: Boolean,
    hasHierarchy: Boolean,
    hasType: Boolean,
    hasStatus: Boolean,
    hasText: Boolean
) {
    (MyProjectManagerListener.projectInstance ?: return).apply {
        addAllKotlinDependencies(moduleData)

        val directorySrc: PsiDirectory = PsiManager.getInstance(this).run {
            val directoriesSrc: Array<VirtualFile> = ProjectRootManager.getInstance(this@apply).contentSourceRoots
            val virtSrc: VirtualFile = directoriesSrc.first { it.path.contains("components") }
            return@run findDirectory(virtSrc)!!
        }

        val content = newParser(componentName,packageName,baseComponentName,hasAlign,hasSize,hasHierarchy, hasType,hasStatus,hasText)
        content.save(directorySrc, "$packageName.$baseComponentName.factory", "${componentName}AttrsParser.kt")
    }
}


/**
 * Size implementation, gated by hasSize, written to a size folder under the component package.
 */
fun RecipeExecutor.newSizeRecipe(
    moduleData: ModuleTemplateData,
    componentName: String,
    baseComponentName: String,
    packageName: String,
    hasSize: Boolean
) {
    if(hasSize) {
        (MyProjectManagerListener.projectInstance ?: return).apply {
            addAllKotlinDependencies(moduleData)

            val directorySrc: PsiDirectory = PsiManager.getInstance(this).run {
                val directoriesSrc: Array<VirtualFile> = ProjectRootManager.getInstance(this@apply).contentSourceRoots
                val virtSrc: VirtualFile = directoriesSrc.first { it.path.contains("components") }
                return@run findDirectory(virtSrc)!!
            }

            val content = newSize(componentName,packageName,baseComponentName)
            content.save(directorySrc, "$packageName.$baseComponentName.size", "${componentName}Size.kt")
        }
    }
}

/**
 * Interface counterpart of newSizeRecipe, gated by hasSize and sharing its size folder.
 */
fun RecipeExecutor.newSizeInterfaceRecipe(
    moduleData: ModuleTemplateData,
    componentName: String,
    baseComponentName: String,
    packageName: String,
    hasSize: Boolean
) {
    if(hasSize) {
        (MyProjectManagerListener.projectInstance ?: return).apply {
            addAllKotlinDependencies(moduleData)

            val directorySrc: PsiDirectory = PsiManager.getInstance(this).run {
                val directoriesSrc: Array<VirtualFile> = ProjectRootManager.getInstance(this@apply).contentSourceRoots
                val virtSrc: VirtualFile = directoriesSrc.first { it.path.contains("components") }
                return@run findDirectory(virtSrc)!!
            }

            val content = newSizeInterface(componentName,packageName,baseComponentName)
            content.save(directorySrc, "$packageName.$baseComponentName.size", "${componentName}SizeInterface.kt")
        }
    }
}

/**
 * Status implementation, gated by hasStatus, written to a status folder.
 */
fun RecipeExecutor.newStatusRecipe(
    moduleData: ModuleTemplateData,
    componentName: String,
    baseComponentName: String,
    packageName: String,
    hasStatus: Boolean
) {
    if(hasStatus) {
        (MyProjectManagerListener.projectInstance ?: return).apply {
            addAllKotlinDependencies(moduleData)

            val directorySrc: PsiDirectory = PsiManager.getInstance(this).run {
                val directoriesSrc: Array<VirtualFile> = ProjectRootManager.getInstance(this@apply).contentSourceRoots
                val virtSrc: VirtualFile = directoriesSrc.first { it.path.contains("components") }
                return@run findDirectory(virtSrc)!!
            }

            val content = newStatus(componentName,packageName,baseComponentName)
            content.save(directorySrc, "$packageName.$baseComponentName.status", "${componentName}Status.kt")
        }
    }
}

/**
 * Interface counterpart of newStatusRecipe, with the same flag and folder.
 */
fun RecipeExecutor.newStatusInterfaceRecipe(
    moduleData: ModuleTemplateData,
    componentName: String,
    baseComponentName: String,
    packageName: String,
    hasStatus: Boolean
) {
    if(hasStatus) {
        (MyProjectManagerListener.projectInstance ?: return).apply {
            addAllKotlinDependencies(moduleData)

            val directorySrc: PsiDirectory = PsiManager.getInstance(this).run {
                val directoriesSrc: Array<VirtualFile> = ProjectRootManager.getInstance(this@apply).contentSourceRoots
                val virtSrc: VirtualFile = directoriesSrc.first { it.path.contains("components") }
                return@run findDirectory(virtSrc)!!
            }

            val content = newStatusInterface(componentName,packageName,baseComponentName)
            content.save(directorySrc, "$packageName.$baseComponentName.status", "${componentName}StatusInterface.kt")
        }
    }
}

/**
 * Type implementation, gated by hasType, written to a type folder.
 */
fun RecipeExecutor.newTypeRecipe(
    moduleData: ModuleTemplateData,
    componentName: String,
    baseComponentName: String,
    packageName: String,
    hasType: Boolean
) {
    if(hasType) {
        (MyProjectManagerListener.projectInstance ?: return).apply {
            addAllKotlinDependencies(moduleData)

            val directorySrc: PsiDirectory = PsiManager.getInstance(this).run {
                val directoriesSrc: Array<VirtualFile> = ProjectRootManager.getInstance(this@apply).contentSourceRoots
                val virtSrc: VirtualFile = directoriesSrc.first { it.path.contains("components") }
                return@run findDirectory(virtSrc)!!
            }

            val content = newType(componentName,packageName,baseComponentName)
            content.save(directorySrc, "$packageName.$baseComponentName.type", "${componentName}Type.kt")
        }
    }
}

/**
 * Interface counterpart of newTypeRecipe, with the same flag and folder.
 */
fun RecipeExecutor.newTypeInterfaceRecipe(
    moduleData: ModuleTemplateData,
    componentName: String,
    baseComponentName: String,
    packageName: String,
    hasType: Boolean
) {
    if(hasType) {
        (MyProjectManagerListener.projectInstance ?: return).apply {
            addAllKotlinDependencies(moduleData)

            val directorySrc: PsiDirectory = PsiManager.getInstance(this).run {
                val directoriesSrc: Array<VirtualFile> = ProjectRootManager.getInstance(this@apply).contentSourceRoots
                val virtSrc: VirtualFile = directoriesSrc.first { it.path.contains("components") }
                return@run findDirectory(virtSrc)!!
            }

            val content = newTypeInterface(componentName,packageName,baseComponentName)
            content.save(directorySrc, "$packageName.$baseComponentName.type", "${componentName}TypeInterface.kt")
        }
    }
}


/**
 * Hierarchy implementation, gated by hasHierarchy, written to a hierarchy folder.
 */
fun RecipeExecutor.newHierarchyRecipe(
    moduleData: ModuleTemplateData,
    componentName: String,
    baseComponentName: String,
    packageName: String,
    hasHierarchy: Boolean
) {
    if(hasHierarchy) {
        (MyProjectManagerListener.projectInstance ?: return).apply {
            addAllKotlinDependencies(moduleData)

            val directorySrc: PsiDirectory = PsiManager.getInstance(this).run {
                val directoriesSrc: Array<VirtualFile> = ProjectRootManager.getInstance(this@apply).contentSourceRoots
                val virtSrc: VirtualFile = directoriesSrc.first { it.path.contains("components") }
                return@run findDirectory(virtSrc)!!
            }

            val content = newHierarchy(componentName,packageName,baseComponentName)
            content.save(directorySrc, "$packageName.$baseComponentName.hierarchy", "${componentName}Hierarchy.kt")
        }
    }
}

/**
 * Interface counterpart of newHierarchyRecipe, with the same flag and folder.
 */
fun RecipeExecutor.newHierarchyInterfaceRecipe(
    moduleData: ModuleTemplateData,
    componentName: String,
    baseComponentName: String,
    packageName: String,
    hasHierarchy: Boolean
) {
    if(hasHierarchy) {
        (MyProjectManagerListener.projectInstance ?: return).apply {
            addAllKotlinDependencies(moduleData)

            val directorySrc: PsiDirectory = PsiManager.getInstance(this).run {
                val directoriesSrc: Array<VirtualFile> = ProjectRootManager.getInstance(this@apply).contentSourceRoots
                val virtSrc: VirtualFile = directoriesSrc.first { it.path.contains("components") }
                return@run findDirectory(virtSrc)!!
            }

            val content = newHierarchyInterface(componentName,packageName,baseComponentName)
            content.save(directorySrc, "$packageName.$baseComponentName.hierarchy", "${componentName}HierarchyInterface.kt")
        }
    }
}

/**
 * The root must be a folder named exactly res, and "components" is a plain substring test on the
 * whole path.
 */
fun isComponentsResRoot(dir: String)=dir.substringAfterLast("/") == "res" && dir.contains("components")

/**
 * Writes attrs.xml under the components res root instead of a source root. packageName is not
 * used, so the path is res/<baseComponentName>/values/attrs.xml. It always runs and passes every
 * flag to the template.
 */
fun RecipeExecutor.newAttrsXmlRecipe(
    moduleData: ModuleTemplateData,
    componentName: String,
    baseComponentName: String,
    hasAlign: Boolean,
    hasSize: Boolean,
    hasHierarchy: Boolean,
    hasType: Boolean,
    hasStatus: Boolean,
    hasText: Boolean
) {
    (MyProjectManagerListener.projectInstance ?: return).apply {
        addAllKotlinDependencies(moduleData)

        val directorySrc: PsiDirectory = PsiManager.getInstance(this).run {
            val directoriesSrc: Array<VirtualFile> = ProjectRootManager.getInstance(this@apply).contentSourceRoots
            // Unlike the Kotlin recipes, this picks the first root that satisfies
            // isComponentsResRoot. "/work/components/src/main/res" passes; a path ending in "res/"
            // or in "resources" fails. When nothing passes, first throws.
            val virtSrc: VirtualFile = directoriesSrc.first { isComponentsResRoot(it.path)}
            return@run findDirectory(virtSrc)!!
        }

        val content = newAttrsXml(componentName, hasAlign, hasSize, hasHierarchy, hasType, hasStatus, hasText)
        content.save(directorySrc, "$baseComponentName.values", "attrs.xml")
    }
}

/**
 * Only hasSize gates this. The flag is still handed to newDimensXml, where it is always true at
 * that point.
 */
fun RecipeExecutor.newDimensXmlRecipe(
    moduleData: ModuleTemplateData,
    baseComponentName: String,
    hasSize: Boolean
) {
    if(hasSize) {
        (MyProjectManagerListener.projectInstance ?: return).apply {
            addAllKotlinDependencies(moduleData)

            val directorySrc: PsiDirectory = PsiManager.getInstance(this).run {
                val directoriesSrc: Array<VirtualFile> = ProjectRootManager.getInstance(this@apply).contentSourceRoots
                val virtSrc: VirtualFile = directoriesSrc.first { isComponentsResRoot(it.path)}
                return@run findDirectory(virtSrc)!!
            }

            val content = newDimensXml(baseComponentName,hasSize)
            // The file name embeds baseComponentName: "chip" gives
            // res/chip/values/dimens_chip.xml.
            content.save(directorySrc, "$baseComponentName.values", "dimens_$baseComponentName.xml")
        }
    }
}

/**
 * Always runs and takes no flags. The template gets no arguments, so only the path depends on
 * input: a layout folder under res/<baseComponentName>, holding a file named from a fixed prefix
 * plus baseComponentName.
 */
fun RecipeExecutor.newComponentLayoutXmlRecipe(
    moduleData: ModuleTemplateData,
    baseComponentName: String
) {
    (MyProjectManagerListener.projectInstance ?: return).apply {
        addAllKotlinDependencies(moduleData)

        val directorySrc: PsiDirectory = PsiManager.getInstance(this).run {
            val directoriesSrc: Array<VirtualFile> = ProjectRootManager.getInstance(this@apply).contentSourceRoots
            val virtSrc: VirtualFile = directoriesSrc.first { isComponentsResRoot(it.path)}
            return@run findDirectory(virtSrc)!!
        }

        val content = newComponentLayoutXml()
        content.save(directorySrc, "$baseComponentName.layout", "andes_layout_$baseComponentName.xml")
    }
}

/**
 * Writes the receiver text as a new file named fileName, placed under srcDir plus the dotted
 * subDirPath. Failures are only printed, so the calling recipe cannot tell whether the file was
 * written.
 */
fun String.save(srcDir: PsiDirectory, subDirPath: String, fileName: String) {
    try {
        // Splitting on "." makes each dot in packageName or baseComponentName one folder level.
        // Folders are created before the file is added, so they stay in place even if adding the
        // file then fails.
        val destDir: PsiDirectory = subDirPath.split(".").toDir(srcDir)
        // The file is built in memory from the text and belongs to no directory until the add
        // below.
        val psiFile: PsiFile = PsiFileFactory.getInstance(srcDir.project)
            .createFileFromText(fileName, KotlinLanguage.INSTANCE, this)
        // Any exception from this add, or from the folder creation above, lands in the catch
        // below.
        destDir.add(psiFile)
    } catch (exc: Exception) {
        // Printing instead of rethrowing lets the recipe return normally, so the caller goes on to
        // run its remaining recipes.
        exc.printStackTrace()
    }
}

/**
 * Walks the segments starting at srcDir, reusing each child folder that exists or creating it, and
 * returns the deepest folder reached. An empty list returns srcDir itself.
 */
fun List<String>.toDir(srcDir: PsiDirectory): PsiDirectory {
    var result: PsiDirectory = srcDir
    // Reusing folders lets repeated runs and sibling recipes, such as align and align interface,
    // share one folder instead of creating it twice.
    forEach { result = result.findSubdirectory(it) ?: result.createSubdirectory(it) }
    return result
}
