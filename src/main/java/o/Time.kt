/*
 * Groups the interfaces for a password and fingerprint lock screen. Screen is the driving side: it
 * takes lifecycle calls (start, stop, resume, pause), submitted passwords and whether a
 * fingerprint is available. Controller is the display side it drives, with methods that show or
 * hide text, errors, hints and fingerprint prompts, switch features off and close the screen.
 * Dismissible closes the screen and passes the activity to a listener, and slide is a suspending
 * call that returns a Float.
 */
package o

import com.prirero.android.PrireRoActivity

public interface Time {

    public interface Controller {

        public interface Attacher {
            public abstract fun attach(activity: PrireRoActivity)
        }

        public interface Listener {
            public abstract fun onDismissed()
        }

        public abstract fun clearError()

        public abstract fun disableFingerprintAuth()

        public abstract fun disableRecoverPassword()

        public abstract fun disableTouchListener()

        /**
         * The attacher may be null; when given, it receives an activity through attach.
         */
        public abstract fun dismiss(attacher: Attacher?)

        public abstract fun hidePasswordField()

        public abstract fun setToolbarMenuResetMode()

        public abstract fun showAlertText(alertText: String?)

        public abstract fun showEditCodeText(text: String?)

        public abstract fun showError(error: String?)

        /**
         * Takes a flag that says whether the fingerprint dialog should appear when the screen
         * resumes.
         */
        public abstract fun showFingerprintDialogOnResume(showOnResume: Boolean)

        public abstract fun showFingerprintText(text: String?)

        public abstract fun showForgotPasswordText(text: String?)

        public abstract fun showPasswordHint(hintOverrideText: String?)

        public abstract fun showToastMessage(message: String?)

    }

    /** A lock screen that can be closed, telling [DismissListener] once it is (app.FingerprintPresenter's unlock). */
    public interface Dismissible {
        /**
         * The listener is handed the activity through onDismissed.
         */
        public fun dismiss(listener: DismissListener)

        public interface DismissListener {
            public fun onDismissed(prireRoActivity: PrireRoActivity)
        }
    }

    public interface Screen {

        public abstract fun start()

        public abstract fun stop()

        public abstract fun resume()

        public abstract fun pause()

        public abstract fun submitPassword(password: String)

        /**
         * The flag is a nullable Boolean, so callers can pass null as well as true or false.
         */
        public abstract fun setFingerprintAvailable(hasFingerprint: Boolean?)

    }

    /**
     * Being suspending, it can only be called from a coroutine or another suspend function.
     */
    public abstract suspend fun slide(slideDirection: SlideTransitionSpec, slideOffset: Float): Float

}
