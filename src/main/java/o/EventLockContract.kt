package o

import com.prirero.android.lock.data.LockFieldType

/**
 * The event lock's screens and presenters: the unlock screen (lock.event.show.ShowLockFragment) on
 * common.EventLockPresenter, and the set-code screen (lock.event.set.SetLockFragment) on o.EventLockPresenter.
 */
interface EventLockContract {

    /** The unlock screen. */
    interface View {
        fun showFingerprintDialogOnResume(useFingerprint: Boolean)
        fun disableFingerprintAuth()
        fun showError(message: String)
        /** The lock is passed: the screen closes. */
        fun hideView()
        /** The event was removed (no attempts left): the app goes to the event list. */
        fun showEventList()
    }

    interface Presenter {
        fun setupFingerprint()
        fun checkPassword(s: String)
        fun loadLeftAttempts()
    }

    /** The set-code screen. */
    interface LockView {
        fun clearErrors()
        fun showError(fieldType: LockFieldType, message: String)
        fun showToastMessage(message: String)
        fun hideView()
    }

    interface LockPresenter {
        fun savePassword(password: String, confirm: String)
    }
}
