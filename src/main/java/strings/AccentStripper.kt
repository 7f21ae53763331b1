package strings

import java.util.regex.Pattern

/** The combining accents that Unicode decomposition (NFD) splits off a letter. */
object AccentStripper {
    @JvmField
    val accentPattern: Pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
}
