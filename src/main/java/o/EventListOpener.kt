/*
 * Callback that shows the event list screen for the stored email.
 */
package o


internal class EventListOpener(
    private val owner: EmailActivationPresenter,
    private val email: String
) : Function0<Unit> {
    override fun invoke() {
        owner.view.showEventListFragment(email)
    }
}
