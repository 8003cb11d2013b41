package o;

/** The app lock as the screens see it (AppLockManager): who hears that the set-lock screen has closed. */
public interface AppLockHandler {

    interface DismissListener extends LockMonitorContract.LockDismissedListener {
    }
}
