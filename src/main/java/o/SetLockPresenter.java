/*
 * Drives the screen where the lock code is set. loadLockProperties fetches the lock settings
 * asynchronously and fills the view with the keyboard type and translated texts. savePassword
 * fetches the settings again to check the entered code before storing it. Both work through
 * LockManager callbacks, so the view changes only when the manager calls back. A successful save
 * resets the stored attempt counter, shows a toast and dismisses the view.
 */
package o;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.lock.data.LockType;

/**
 * Presenter for the app lock's set-code screen (SetLockFragment); reads lock settings through LockManager and pushes text and
 * errors to the view.
 */
public final class SetLockPresenter implements AppLockContract.Presenter {
    private AppLockContract.View view;
    private LockManager lockManager;
    /**
     * Taken from the shared Translator instance rather than passed in like the other two fields.
     */
    private Translator stringProvider = Translator.instance;

    public SetLockPresenter(LockManager lockManager, AppLockContract.View view) {
        this.lockManager = lockManager;
        this.view = view;
    }

    @Override
    public final void loadLockProperties() {
        this.lockManager.getProperties(new LockManager.PropertiesCallback() {
            @Override
            public final void onPropertiesLoaded(LockProperties lockProperties) {
                // The stored lock type value picks which keyboard the view shows.
                SetLockPresenter.this.view.showKeyboard(LockType.fromValue(lockProperties.getLockType()));
                SetLockPresenter.this.view.showTitleText(SetLockPresenter.this.stringProvider.translate(lockProperties.getLockTitle()));
                SetLockPresenter.this.view.showSubtitleText(SetLockPresenter.this.stringProvider.translate(lockProperties.getLockSubtitle()));
                SetLockPresenter.this.view.showPasswordHint(SetLockPresenter.this.stringProvider.translate("app_lock.label.password"));
                SetLockPresenter.this.view.showPasswordConfirmHint(SetLockPresenter.this.stringProvider.translate("app_lock.label.password_confirm"));
            }
        });
    }

    @Override
    public final void savePassword(final String password, final String confirmation) {
        // One object serves as both callbacks: it first gets the properties for checking, then
        // passes itself to saveLockPassword to hear when saving is done.
        final class PasswordValidator implements LockManager.PropertiesCallback, LockManager.SaveCallback {
            private String password;
            private String confirmation;

            PasswordValidator(String password, String confirmation) {
                this.password = password;
                this.confirmation = confirmation;
            }

            @Override
            public final void onPropertiesLoaded(LockProperties lockProperties) {
                String error;
                int minLength = lockProperties.getMinLength();
                // Errors are cleared first so that messages from an earlier attempt don't stay
                // next to fields that are now valid.
                SetLockPresenter.this.view.clearErrors();
                if (this.password.isEmpty()) {
                    error = SetLockPresenter.this.stringProvider.translate("app_lock.error.password_empty");
                    SetLockPresenter.this.view.showError(LockFieldType.PASSWORD, error);
                } else {
                    // An empty string means no error so far. Each later failed check overwrites
                    // it, so saving goes ahead only if every check passed.
                    error = "";
                }
                if (!this.password.equals(this.confirmation)) {
                    error = SetLockPresenter.this.stringProvider.translate("app_lock.error.password_different");
                    SetLockPresenter.this.view.showError(LockFieldType.CONFIRM_PASSWORD, error);
                }
                // With minLength 4, "12" fails here. An empty password also fails this check
                // whenever minLength is above zero, so PASSWORD gets two showError calls.
                if (this.password.length() < minLength) {
                    error = SetLockPresenter.this.stringProvider.format("app_lock.error.password_length", Integer.valueOf(minLength));
                    SetLockPresenter.this.view.showError(LockFieldType.PASSWORD, error);
                }
                // All checks run before this point, so several field errors can be shown at once.
                if (error.isEmpty()) {
                    LockPassword lockPassword = new LockPassword(this.password);
                    SetLockPresenter.this.lockManager.saveLockPassword(lockPassword, this);
                }
            }

            @Override
            public final void onPasswordSaved() {
                // Reset the stored count of remaining unlock attempts
                ServiceLocator.preferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();
                SetLockPresenter.this.view.showToastMessage(SetLockPresenter.this.stringProvider.translate("app_lock.message.code_saved"));
                SetLockPresenter.this.view.dismiss(new DismissAction(this));
            }
        }
        // Checking waits for freshly loaded properties, so the minimum length reflects the current
        // settings.
        this.lockManager.getProperties(new PasswordValidator(password, confirmation));
    }
}
