/*
 * Supplies a shared no-argument callback whose invocation does nothing.
 */
package o

object EmptyCallback3 : Function0<Unit> {

	override fun invoke() {
	}
}
