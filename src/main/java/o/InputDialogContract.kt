/*
 * Defines the contract for an input dialog. A presenter is started and stopped and submits a
 * device id with a view callback, while the view shows and hides its text, progress bar and
 * buttons, sets its title and subtitle, shows toasts and closes. handle accepts dialog events.
 */
package o

public interface InputDialogContract {

    public abstract fun handle(event: InputDialogEvent)

    public interface Presenter {

        public abstract fun start()

        public abstract fun stop()

        public abstract fun submit(deviceId: String, callback: View.Callback)

    }

    public interface View {

        /**
         * Has no members, so it serves only as a type handed to submit.
         */
        public interface Callback {
        }

        public abstract fun closeView()

        public abstract fun disableButtons()

        public abstract fun enableButtons()

        public abstract fun hideInputText()

        public abstract fun hideProgressBar()

        public abstract fun setSubtitle(subtitle: String)

        public abstract fun setTitle(title: String)

        public abstract fun showInputText()

        public abstract fun showProgressBar()

        public abstract fun showToastMessage(message: String)

    }

}
