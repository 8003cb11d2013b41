/*
 * Holds a three-part version that compares numerically part by part, and parses strings such as
 * ">=1.2.3" after stripping comparison signs. Parsing never throws: null, empty or malformed input
 * yields 0.0.0, and the malformed case is also logged.
 */
package o

/** Semantic version made of major, minor and patch numbers. */
class Version(
    private val major: Int,
    private val minor: Int,
    private val patch: Int
) : Comparable<Version> {

    /**
     * Returns the difference of the first part that differs, so 1.4.0 against 1.2.9 gives 4 - 2 =
     * 2.
     */
    override fun compareTo(other: Version): Int {
        return if (major != other.major)
            major - other.major
        else if (minor != other.minor)
            minor - other.minor
        else
            patch - other.patch
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Version) return false

        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false

        return true
    }

    /**
     * Combines the same parts as equals, so equal versions hash alike; 1.2.3 gives (1*31+2)*31+3 =
     * 1026.
     */
    override fun hashCode(): Int {
        var result = major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }

    override fun toString(): String {
        return "Version(major=$major, minor=$minor, patch=$patch)"
    }

    companion object {
        fun parse(string: String?): Version {
            if (string.isNullOrEmpty()) return ZERO
            // Comparison operators such as ">=" are dropped before splitting
            val dottedString = string
                .replace("=", "")
                .replace(">", "")
                .replace("<", "")
            return try {
                val parts = dottedString.split(".")
                if (parts.size != 3)
                    throw IllegalArgumentException("Version should have major, minor and patch")

                Version(
                    parts[0].toInt(),
                    parts[1].toInt(),
                    parts[2].toInt()
                )
            } catch (e: Exception) {
                AppLogger.error(e, "Impossible to parse $string")
                ZERO
            }
        }

        private val ZERO = Version(0, 0, 0)
    }
}
