/*
 * Holds two Long colors and a backContentDescription string as a value object whose equality,
 * hashing and text form go through ColorSupport for the colors.
 */
package o

class CrashReportFilePersistenceStrategy(
    val bgColor: Long,
    val contentColor: Long,
    val backContentDescription: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CrashReportFilePersistenceStrategy) return false

        // Colors are compared with ColorSupport.equalsColor rather than raw ==, so hashCode must
        // use ColorSupport.hashColor to keep equal objects hashing alike.
        if (!ColorSupport.equalsColor(bgColor, other.bgColor)) return false
        if (!ColorSupport.equalsColor(contentColor, other.contentColor)) return false
        if (backContentDescription != other.backContentDescription) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the three field hashes with the multiply-by-31 scheme.
        var result = ColorSupport.hashColor(bgColor)
        result = 31 * result + ColorSupport.hashColor(contentColor)
        result = 31 * result + backContentDescription.hashCode()
        return result
    }

    override fun toString(): String {
        return "ToolbarUiState(" +
                "bgColor=${ColorSupport.displayColor(bgColor)}, " +
                "contentColor=${ColorSupport.displayColor(contentColor)}, " +
                "backContentDescription=$backContentDescription" +
                ")"
    }
}
