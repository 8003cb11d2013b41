/*
 * A single shared function object that takes no arguments and does nothing when invoked.
 */
package o

object NoOpUnitLambda : () -> Unit {
    override fun invoke() = Unit
}
