package o;

/** Runs once the set-lock screen has closed after a saved code: tells the app lock's dismiss listener. */
final class DismissAction implements AppLockContract.View.DismissCallback {
    private final LockManager.SaveCallback source;

    DismissAction(LockManager.SaveCallback source) {
        this.source = source;
    }

    @Override
    public void onDismissed() {
        AppLockManager.getInstance().notifyDismissed();
    }
}
