/*
 * Guards a locked event by offering fingerprint unlock when the event's lock properties allow it
 * and stored lock data exists, and otherwise checking a typed password against that data.
 * Remaining attempts are kept in default shared preferences under "eventLeftAttempts".
 * loadLeftAttempts must run before checkPassword, because otherwise the in-memory count starts at
 * 0 and the first wrong password already uses it up. Running out removes the event's secure lock
 * entry and the event itself, then returns to the event list.
 */
package common

import android.preference.PreferenceManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockProperties
import app.EventLockManager
import kotlinx.coroutines.launch
import o.EventLockContract
import o.ServiceLocator
import o.TaskListener
import o.sample as AppContextHolder
import shared.ServiceInitializer

class EventLockPresenter(
    private val lockStore: EventLockManager,
    private val event: PrireRoEvent,
    private val view: EventLockContract.View
) : EventLockContract.Presenter {
    private var leftAttempts = 0
    private var lockProperties: LockProperties

    init {
        ServiceInitializer.instance.initialize()
        // Throws if the event has no lock properties, so only locked events may reach this
        // presenter.
        lockProperties = event.eventLockProperties!!
    }

    override fun setupFingerprint() {
        val it = EventLockManager.loadLockData()

        if (lockProperties.isFingerprintAllowed && it != null) {
            view.showFingerprintDialogOnResume(it.useFingerprint)
        } else {
            view.disableFingerprintAuth()
        }
    }

    override fun checkPassword(s: String) {
        EventLockManager.loadLockData()?.let {
            if (it.lockPassword == s) {
                // A correct password turns fingerprint use off in the stored lock data before the
                // count is reset.
                EventLockManager.loadLockData()?.let {
                    it.useFingerprint = false ; EventLockManager.saveLockData(it)
                }

                PreferenceManager.getDefaultSharedPreferences(AppContextHolder.current()).edit().putInt("eventLeftAttempts", -1).apply()
                view.hideView()
            } else {
                // With a maximum of 3, wrong guesses store 2 and then 1, each showing the error;
                // the third reaches 0 and triggers the wipe below.
                leftAttempts -= 1
                PreferenceManager.getDefaultSharedPreferences(AppContextHolder.current()).edit().putInt("eventLeftAttempts", leftAttempts).apply()

                if (leftAttempts <= 0) {
                    // Out of attempts: drop the stored lock data for this event, and the spent count with it
                    // (the next event's lock starts from its own maximum)
                    PreferenceManager.getDefaultSharedPreferences(AppContextHolder.current()).edit().putInt("eventLeftAttempts", -1).apply()
                    // The wipe runs in a coroutine on the app scope, so checkPassword returns
                    // before the data is cleared and the list is shown.
                    ServiceLocator.appScope.launch {
                        ServiceLocator.securePreferences("event_lock_user_data_secure_preferences").edit().remove(EventLockManager.keyFor(event)).apply()
                        ServiceLocator.eventRepository().clearEvent(event)
                        view.showEventList()
                    }
                } else {
                    view.showError(ServiceLocator.translations().format("event_lock.error.password_wrong", leftAttempts))
                }
            }
        }
    }

    override fun loadLeftAttempts() {
        // -1 means no remaining count is stored yet
        this.leftAttempts = if (PreferenceManager.getDefaultSharedPreferences(AppContextHolder.current()).getInt("eventLeftAttempts", -1) == -1)
            lockProperties.maxFailedAttempts
        else
            PreferenceManager.getDefaultSharedPreferences(AppContextHolder.current()).getInt("eventLeftAttempts", -1)
    }

    class TaskHolder(
        @JvmField var listener: TaskListener,
        @JvmField var name: String?,
        @JvmField var items: List<*>
    ) : Runnable {
        override fun run() {}
    }
}
