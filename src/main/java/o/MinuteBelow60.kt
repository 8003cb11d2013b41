/*
 * A predicate that is true when the number, truncated to Int, is below 60; it ends the dialog's
 * minute label sequence.
 */
package o

object MinuteBelow60 : (Number) -> Boolean {
    override fun invoke(p1: Number): Boolean {
        return p1.toInt() < 60
    }
}
