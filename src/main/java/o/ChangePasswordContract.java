package o;

/**
 * The app lock's change-code screen (o.ChangePasswordPresenter): its view is the lock's change-code view
 * (o.LockContract.View, the change-code dialog lock.app.edit.EditLockDialog, which the unlock screen's toolbar opens);
 * its presenter starts and takes the codes, under the names the dialog calls (onViewResumed = start, changeCode = submit).
 */
public interface ChangePasswordContract {

    interface View extends LockContract.View {
    }

    interface Presenter extends LockContract.Presenter {
        void start();

        @Override
        void submit(String oldPassword, String password, String confirmPassword);

        @Override
        default void onViewResumed() {
            start();
        }

        @Override
        default void changeCode(String oldCode, String code, String confirmedCode) {
            submit(oldCode, code, confirmedCode);
        }
    }
}
