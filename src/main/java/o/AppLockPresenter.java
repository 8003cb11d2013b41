package o;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.lock.data.LockType;

/**
 * Presenter for the app lock screen; reads lock settings through LockManager and pushes text and
 * errors to the view.
 */
public final class AppLockPresenter implements AppLockContract.Presenter {
    private AppLockContract.View view;
    private LockManager lockManager;
    private StringProvider stringProvider = ServiceLocator.provideStringProvider();
    ActionHelper actionHelper = ActionHelper.getInstance();
    private ViewType viewType = ViewType.Holder.getInstance();

    public AppLockPresenter(LockManager lockManager, AppLockContract.View view) {
        this.lockManager = lockManager;
        this.view = view;
    }

    @Override
    public final void loadLockProperties() {
        // Title and subtitle arrive as string keys in the properties and are resolved here; the
        // keyboard follows the stored lock type.
        this.lockManager.getProperties(new LockManager.PropertiesCallback() {
            @Override
            public final void onPropertiesLoaded(LockProperties lockProperties) {
                AppLockPresenter.this.view.showKeyboard(LockType.fromValue(lockProperties.getLockType()));
                AppLockPresenter.this.view.showTitleText(AppLockPresenter.this.stringProvider.getString(lockProperties.getLockTitle()));
                AppLockPresenter.this.view.showSubtitleText(AppLockPresenter.this.stringProvider.getString(lockProperties.getLockSubtitle()));
                AppLockPresenter.this.view.showPasswordHint(AppLockPresenter.this.stringProvider.getString("app_lock.label.password"));
                AppLockPresenter.this.view.showPasswordConfirmHint(AppLockPresenter.this.stringProvider.getString("app_lock.label.password_confirm"));
            }
        });
    }

    @Override
    public final void savePassword(final String password, final String confirmation) {
        // One instance serves as both callbacks, so the save result returns to the object that
        // validated the password.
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
                // Clears errors from an earlier attempt first, so only the current failures stay
                // visible.
                AppLockPresenter.this.view.clearErrors();
                if (this.password.isEmpty()) {
                    error = AppLockPresenter.this.stringProvider.getString("app_lock.error.password_empty");
                    AppLockPresenter.this.view.showError(LockFieldType.PASSWORD, error);
                } else {
                    // Every check below runs and shows its own error; later messages overwrite
                    // error, which only gates the save.
                    error = "";
                }
                if (!this.password.equals(this.confirmation)) {
                    error = AppLockPresenter.this.stringProvider.getString("app_lock.error.password_different");
                    AppLockPresenter.this.view.showError(LockFieldType.CONFIRM_PASSWORD, error);
                }
                // Example: minLength 4 and both fields "abc" show only the length error, and
                // nothing is saved.
                if (this.password.length() < minLength) {
                    error = AppLockPresenter.this.stringProvider.getFormattedString("app_lock.error.password_length", Integer.valueOf(minLength));
                    AppLockPresenter.this.view.showError(LockFieldType.PASSWORD, error);
                }
                // Save proceeds only when no check set a message.
                if (error.isEmpty()) {
                    LockPassword lockPassword = new LockPassword(this.password);
                    AppLockPresenter.this.lockManager.saveLockPassword(lockPassword, this);
                }
            }

            @Override
            public final void onPasswordSaved() {
                ViewType type = AppLockPresenter.this.viewType;
                // Reset the stored count of remaining unlock attempts
                ServiceLocator.getSharedPreferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();
                AppLockPresenter.this.view.showToastMessage(AppLockPresenter.this.stringProvider.getString("app_lock.message.code_saved"));
                AppLockPresenter.this.view.dismiss(new DismissAction(this));
            }
        }
        // Validation waits for loaded properties because the minimum length comes from them.
        this.lockManager.getProperties(new PasswordValidator(password, confirmation));
    }
}
