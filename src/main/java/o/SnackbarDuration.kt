/*
 * Extends ScaffoldCallback with a Long duration setter and two methods that take IconSemantics.
 */
package o

interface SnackbarDuration : ScaffoldCallback {
    fun bind(presenter: IconSemantics)
    fun setDuration(value: Long)
    fun write(presenter: IconSemantics)
}
