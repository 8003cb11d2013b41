/*
 * Runs the app lock's change-password screen. start asks the repository for the lock properties,
 * which pick the keyboard type, and fills in the screen's labels. submit checks the old, new and
 * confirmation passwords against the stored password and the properties. A wrong old password
 * lowers a remaining-attempts counter kept in shared preferences, and the view hides when it
 * reaches zero. submit reads lockProperties, so the properties callback from start must have run
 * first.
 */
package o;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.lock.data.LockType;

public final class ChangePasswordPresenter implements ChangePasswordContract.Presenter {

    private LockManager repository;
    private ChangePasswordContract.View view;
    private Translator strings;
    private LockProperties lockProperties;
    /**
     * Remaining tries for the old password, reloaded from preferences at the start of each submit.
     */
    private int leftAttempts;

    public ChangePasswordPresenter(LockManager repository, ChangePasswordContract.View view) {
        this.strings = ServiceLocator.textResolver();
        AppLockManager.getInstance().loadProperties();

        this.repository = repository;
        this.view = view;
    }

    @Override
    public void start() {
        repository.getProperties(new LockManager.PropertiesCallback() {
            @Override
            public void onPropertiesLoaded(LockProperties properties) {
                lockProperties = properties;

                if (lockProperties != null) {
                    view.showKeyboard(LockType.fromValue(lockProperties.getLockType()));
                } else {
                    // Without properties the screen has no keyboard type and no minimum length, so
                    // a null result stops here.
                    throw new RuntimeException("AppLockProperties is NULL!");
                }
            }
        });

        view.showTitle(strings.get("app_lock.label.change_password"));
        view.showSubtitle(strings.get("app_lock.label.subtitle"));

        view.showOldPasswordHint(strings.get("app_lock.label.old_password"));
        view.showNewPasswordHint(strings.get("app_lock.label.new_password"));
        view.showConfirmNewPasswordHint(strings.get("app_lock.label.confirm_new_password"));
    }

    @Override
    public void submit(String oldPassword, String password, String confirmPassword) {
        if (repository.settings() == null) {
            throw new RuntimeException("LockData cannot be NULL!");
        }

        String lockPassword = repository.settings().lockPassword;
        int minSymbols = lockProperties.getMinLength();

        // Holds only the last message set; staying empty means every check passed, and that is
        // what allows saving.
        String error = "";

        view.clearErrors();

        //Count User wrong attempts to enter old password
        if (ServiceLocator.preferences("appLockPreferences").getInt("appLeftAttempts", -1) == -1) {
            // A stored -1 means no counter yet, so counting starts from the maximum; with a
            // maximum of 3, the first wrong entry stores 2.
            leftAttempts = lockProperties.getMaxFailedAttempts();
        } else {
            leftAttempts = ServiceLocator.preferences("appLockPreferences").getInt("appLeftAttempts", -1);
        }

        if (!lockPassword.equals(oldPassword)) {
            // The floor at zero keeps the stored value from becoming -1, which the next submit
            // would read as unset and reset to the maximum.
            if (leftAttempts > 0)
                leftAttempts--;
            ServiceLocator.preferences("appLockPreferences").edit().putInt("appLeftAttempts", leftAttempts).apply();
            if (leftAttempts == 0)
                view.hide();
            error = strings.get("app_lock.error.old_password_wrong", leftAttempts);

            view.showError(LockFieldType.OLD_PASSWORD, error);
        }

        // No check returns early, so several field errors can appear together.
        if (password.isEmpty()) {
            error = strings.get("app_lock.error.password_empty");

            view.showError(LockFieldType.PASSWORD, error);
        }

        if (!password.equals(confirmPassword)) {
            error = strings.get("app_lock.error.password_different");

            view.showError(LockFieldType.CONFIRM_PASSWORD, error);
        }

        if (password.length() < minSymbols) {
            error = strings.get("app_lock.error.password_length", minSymbols);

            view.showError(LockFieldType.PASSWORD, error);
        }

        if (password.equals(lockPassword)) {
            error = strings.get("app_lock.error.same_old_password");

            view.showError(LockFieldType.PASSWORD, error);
        }

        // Save changes
        if (error.isEmpty()) {
            // Storing -1 clears the counter, so a later change starts again with the full number
            // of attempts.
            ServiceLocator.preferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();

            LockPassword newLockData = new LockPassword(password);
            repository.saveLockPassword(newLockData, new LockManager.SaveCallback() {
                @Override
                public void onPasswordSaved() {
                    // The view hides only inside the save callback, after the repository reports
                    // the new password saved.
                    view.hide();
                    view.showToastMessage(strings.get("app_lock.message.code_saved"));
                }
            });
        }
    }
}
