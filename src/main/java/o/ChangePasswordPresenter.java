package o;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.lock.data.LockType;

public final class ChangePasswordPresenter implements ChangePasswordContract.Presenter {

    private LockRepository repository;
    private ChangePasswordContract.View view;
    private StringProvider strings;
    private LockProperties lockProperties;
    private int leftAttempts;

    public ChangePasswordPresenter(LockRepository repository, ChangePasswordContract.View view) {
        this.strings = AppServices.stringProvider();
        LockServices.INSTANCE.initialize();

        this.repository = repository;
        this.view = view;
    }

    @Override
    public void start() {
        repository.load(new LockRepository.LoadCallback() {
            @Override
            public void onLoaded(LockProperties properties) {
                lockProperties = properties;

                if (lockProperties != null) {
                    view.showKeyboard(LockType.fromValue(lockProperties.getLockType()));
                } else {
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
        if (repository.getLockData() == null) {
            throw new RuntimeException("LockData cannot be NULL!");
        }

        String lockPassword = repository.getLockData().lockPassword;
        int minSymbols = lockProperties.getMinLength();

        String error = "";

        view.clearErrors();

        //Count User wrong attempts to enter old password
        if (AppServices.getPreferences("appLockPreferences").getInt("appLeftAttempts", -1) == -1) {
            leftAttempts = lockProperties.getMaxFailedAttempts();
        } else {
            leftAttempts = AppServices.getPreferences("appLockPreferences").getInt("appLeftAttempts", -1);
        }

        if (!lockPassword.equals(oldPassword)) {
            leftAttempts--;
            AppServices.getPreferences("appLockPreferences").edit().putInt("appLeftAttempts", leftAttempts).apply();
            if (leftAttempts == 0)
                view.hide();
            error = strings.get("app_lock.error.old_password_wrong", leftAttempts);

            view.showError(LockFieldType.OLD_PASSWORD, error);
        }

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
            AppServices.getPreferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();

            NewLockData newLockData = new NewLockData(password);
            repository.save(newLockData, new LockRepository.SaveCallback() {
                @Override
                public void onSaved() {
                    view.hide();
                    view.showToastMessage(strings.get("app_lock.message.code_saved"));
                }
            });
        }
    }
}
