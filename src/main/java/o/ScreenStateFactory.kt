/*
 * Supplies a fresh ViewState built entirely from constructor defaults on each call.
 */
package o

object ScreenStateFactory : () -> ViewState {
    override fun invoke(): ViewState {
        return ViewState()
    }
}
