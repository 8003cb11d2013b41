/*
 * Groups the callback that reports the set-lock screen being dismissed.
 */
package o

interface LockMonitorContract {
    interface LockDismissedListener {
        fun onSetLockDismissed()
    }
}
