/*
 * Formats a number, truncated to Int, with at least two digits and a leading zero: 5 becomes "05"
 * and 45 stays "45".
 */
package o

object TwoDigitMinute : (Number) -> String {
    override fun invoke(p1: Number): String {
        val formatString = "%02d"
        val args = arrayOf(p1.toInt())
        return String.format(formatString, *args)
    }
}
