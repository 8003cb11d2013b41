/*
 * Drives the screen for changing the event lock code. The constructor reports an already-set
 * action id and switches the view to PIN input when the event's lock type is PIN. onViewResumed
 * fills the screen's texts through the translator. changeCode checks the entered codes against the
 * stored lock and the event's minimum length, shows errors per field, and saves only when every
 * check passed. The event is fetched from AppServices on each use rather than kept.
 */
package o

import app.EventLockManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockProperties
import com.prirero.android.lock.data.LockType
import com.prirero.android.lock.data.LockUserData

/**
 * Presenter that validates and stores the event lock code.
 */

class LockPresenter(mapper: EventLockManager, view: LockContract.View) : LockContract.Presenter {
    private val actionId: ActionIdState = ActionIdState.getInstance()
    private val resources: Translator = AppServices.textResolver()
    private val eventMapper = mapper
    private val view = view

    init {
        if (actionId.isSet()) {
            view.onActionIdSet()
        }
        val event: PrireRoEvent = AppServices.eventHolder().event
        val eventLockProperties: LockProperties? = event.eventLockProperties
        // Without lock properties, or with any other lock type, the view keeps its default input.
        if (eventLockProperties != null && LockType.from(eventLockProperties.lockType) == LockType.PIN) {
            view.usePinInput()
        }
    }

    override fun onViewResumed() {
        view.showTitle(resources.translate("event_lock.settings.title"))
        view.showSubtitle(resources.translate("event_lock.settings.subtitle"))
        view.showOldPasswordHint(resources.translate("event_lock.label.old_password"))
        view.showNewPasswordHint(resources.translate("event_lock.label.new_password"))
        view.showConfirmNewPasswordHint(resources.translate("event_lock.label.confirm_new_password"))
    }

    override fun changeCode(oldCode: String, code: String, confirmedCode: String) {
        val event: PrireRoEvent = AppServices.eventHolder().event
        var message = ""
        val lockProperties: LockProperties? = event.eventLockProperties
        // The old code is compared with the password EventLockManager currently holds, not with
        // anything stored on the event.
        val originalCode = EventLockManager.currentLock().lockPassword
        // The !! requires the event to have lock properties; without them a NullPointerException
        // is thrown before any earlier errors are cleared.
        val minLength = lockProperties!!.minLength

        // Clearing first stops errors from an earlier attempt from lingering beside fields that
        // now pass.
        view.clearErrors()
        // Every check below runs even after one fails, so several fields can show errors at once;
        // message only signals that at least one check failed.
        if (originalCode != oldCode) {
            message = resources.translate("event_lock.error.old_password_wrong")
            view.showFieldError(LockFieldType.OLD_PASSWORD, message)
        }
        if (code.isEmpty()) {
            message = resources.translate("event_lock.error.password_empty")
            view.showFieldError(LockFieldType.PASSWORD, message)
        }
        if (code != confirmedCode) {
            message = resources.translate("event_lock.error.password_different")
            view.showFieldError(LockFieldType.CONFIRM_PASSWORD, message)
        }
        // Example: with minLength 6, the code "1234" fails here even when it matches the
        // confirmation.
        if (code.length < minLength) {
            message = resources.format("event_lock.error.password_length", minLength)
            view.showFieldError(LockFieldType.PASSWORD, message)
        }
        // A new code equal to the entered old code is rejected; when that old code is correct,
        // this can be the only failing check.
        if (code == oldCode) {
            message = resources.translate("event_lock.error.same_old_password")
            view.showFieldError(LockFieldType.PASSWORD, message)
        }

        if (message.isEmpty()) {  // No error: store the new code
            // The Boolean from save picks between the success path, which returns early, and the
            // generic error text below.
            if (EventLockManager.save(LockUserData(code))) {
                view.onCodeSaved()
                view.showMessage(resources.translate("event_lock.message.code_saved"))
                return
            }
            view.showMessage("ERROR!")
        }
    }

}
