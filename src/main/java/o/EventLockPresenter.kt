/*
 * Checks a new event-lock password and its confirmation, shows a translated error on each failing
 * field, and saves only when every check passes.
 */
package o

import app.EventLockManager
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockUserData

class EventLockPresenter(
    private var lockView: EventLockContract.LockView
) : EventLockContract.LockPresenter {

    private val translator: Translator = AppComponents.translator()
    private val lockStore: EventLockManager = EventLockManager

    override fun savePassword(password: String, confirm: String) {
        // The !! throws when the current event has no lock properties; minLength is the shortest
        // accepted password.
        val hintRules = AppComponents.eventHolder().event.eventLockProperties!!.minLength
        var error = ""
        lockView.clearErrors()

        if (password.isEmpty()) {
            error = translator.text("event_lock.error.password_empty")
            lockView.showError(LockFieldType.PASSWORD, error)
        }

        if (password != confirm) {
            error = translator.text("event_lock.error.password_different")
            lockView.showError(LockFieldType.CONFIRM_PASSWORD, error)
        }

        if (password.length < hintRules) {
            error = translator.format("event_lock.error.password_length", hintRules)
            lockView.showError(LockFieldType.PASSWORD, error)
        }

        // Every check runs and error keeps the last message. For example, "abc" with confirm "abd"
        // and a minimum of 6 flags both fields and saves nothing.
        if (error.isEmpty()) {
            // The toast and hiding happen only when save reports success.
            if (EventLockManager.save(LockUserData(password))) {
                lockView.showToastMessage(translator.text("event_lock.message.code_saved"))
                lockView.hideView()
            }
        }
    }
}
