package other.componentsetup

/**
 * Returns what block builds when condition holds, else an empty string, so an optional part of a
 * generated file drops out when its flag is off.
 */
fun createIf(condition: Boolean, block: () -> String): String = if (condition) block() else ""
