/*
 * Callback that ignores its CallbackValue and does nothing.
 */
package o

object NoOpCallback : Function1<CallbackValue, Unit> {
    override fun invoke(value: CallbackValue) = Unit
}
