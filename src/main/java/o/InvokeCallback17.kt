/*
 * Wraps a no-argument callback, passing every invoke straight through to it.
 */
package o

class InvokeCallback17(private val callback: Function0<Unit>) : Function0<Unit> {

	override fun invoke() {
		callback.invoke()
	}
}
