package o;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;

/** The app lock's set-code screen (SetLockFragment) and its presenter (AppLockPresenter). */
public interface AppLockContract {

    interface View {
        void showKeyboard(LockType type);

        void showTitleText(String text);

        void showSubtitleText(String text);

        void showPasswordHint(String hint);

        void showPasswordConfirmHint(String hint);

        void clearErrors();

        void showError(LockFieldType fieldType, String message);

        void showToastMessage(String message);

        void dismiss(DismissCallback callback);

        /** Called once the screen has closed. */
        interface DismissCallback {
            void onDismissed();
        }

        /** Called when one of the screen's animations has ended. */
        interface AnimationCallback {
            void onFinished();
        }
    }

    interface Presenter {
        void loadLockProperties();

        void savePassword(String password, String confirmation);
    }
}
