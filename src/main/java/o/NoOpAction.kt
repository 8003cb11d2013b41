/*
 * Supplies one shared zero-argument function whose invocation does nothing.
 */
package o

object NoOpAction : () -> Unit {
    override fun invoke() { }
}
