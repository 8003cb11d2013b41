package o;

/**
 * The app lock's change-code screen (o.ChangePasswordPresenter): its view is the lock's change-code view
 * (o.LockContract.View, which the settings' change-code dialog implements); its presenter starts and takes the codes.
 */
public interface ChangePasswordContract {

    interface View extends LockContract.View {
    }

    interface Presenter {
        void start();

        void submit(String oldPassword, String password, String confirmPassword);
    }
}
