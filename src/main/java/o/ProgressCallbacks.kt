/*
 * Declares three contracts with no behaviour of their own. The first reports progress as a
 * position, a duration and a fractional position, along with finish, reset and current-time
 * queries. Screen shows hints, titles, toasts, a keyboard for a lock type and errors tied to one
 * field type. Lifecycle offers a start hook and a three-string message hook.
 */
package o

import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType

public abstract interface ProgressCallbacks {
    public abstract fun onProgress(pos: Long, duration: Long, posDecimal: Float)

    public abstract fun onFinish()

    public abstract fun onReset()

    public abstract fun currentTime(): Long

    public abstract interface Screen {
        public abstract fun showOldPasswordHint(header: String)

        public abstract fun showNewPasswordHint(header: String)

        public abstract fun showConfirmNewPasswordHint(header: String)

        public abstract fun showTitle(title: String)

        public abstract fun showSubtitle(subtitle: String)

        public abstract fun showToastMessage(message: String)

        public abstract fun showKeyboard(lockType: LockType)

        public abstract fun showError(fieldType: LockFieldType, error: String)

        public abstract fun clearErrors()

        public abstract fun hide()
    }

    public abstract interface Lifecycle {
        public abstract fun onStart()

        public abstract fun onMessage(progress: String, subscribeToLockForMyPlayer: String, historyItem: String)
    }
}
