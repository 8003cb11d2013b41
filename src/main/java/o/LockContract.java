package o;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;

/**
 * The change-event-lock-code dialog of the settings (lock.app.edit.EditLockDialog, which names it EditLockContract)
 * and its presenter (o.LockPresenter, EditLockPresenterImpl there). The presenter's names for the view's members
 * (usePinInput, showFieldError, onCodeSaved, showMessage) and the dialog's for the presenter's (submit) hand on to them.
 */
public interface LockContract {

    interface View {
        void showKeyboard(LockType hintType);

        void hide();

        void showError(LockFieldType fieldType, String errorMessage);

        void clearErrors();

        void showToastMessage(String message);

        void showTitle(String title);

        void showSubtitle(String message);

        void showOldPasswordHint(String message);

        void showNewPasswordHint(String message);

        void showConfirmNewPasswordHint(String message);

        /** LockPresenter tells the view when an action id is set (o.ActionIdState); the settings dialog has nothing to do for it. */
        default void onActionIdSet() {
        }

        default void usePinInput() {
            showKeyboard(LockType.PIN);
        }

        default void showFieldError(LockFieldType fieldType, String message) {
            showError(fieldType, message);
        }

        default void onCodeSaved() {
            hide();
        }

        default void showMessage(String message) {
            showToastMessage(message);
        }
    }

    interface Presenter {
        void changeCode(String oldCode, String code, String confirmedCode);

        /** The dialog is in front: its texts are shown. */
        void onViewResumed();

        default void submit(String oldCode, String code, String confirmedCode) {
            changeCode(oldCode, code, confirmedCode);
        }
    }
}
