package o

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Reports the app's numbered errors: the error code with the i18n key of its message. */
object AutoFocusCaptureCallback {
    @JvmStatic
    fun report(errorCode: Int, i18nKey: String) {
        AppLogger.error("Error [$errorCode]: ${Translator.instance.translate(i18nKey)}")
    }

    /** Reports the error and shows its message (and [title], when given) in a dialog on [manager]. */
    @JvmStatic
    fun showErrorDialog(manager: FragmentManager, errorCode: Int, i18nKey: String, title: String?, button: String?) {
        show(manager, errorCode, i18nKey, title, "${Translator.instance.translate(i18nKey)} [$errorCode]", button)
    }

    /** Reports the error and shows its message with [details] (and [title], when given) in a dialog on [fragmentManager]. */
    @JvmStatic
    fun log(fragmentManager: FragmentManager, errorCode: Int, i18nKey: String, title: String?, details: String?) {
        show(fragmentManager, errorCode, i18nKey, title,
            listOfNotNull(Translator.instance.translate(i18nKey), details).joinToString("\n") + " [$errorCode]", null)
    }

    private fun show(manager: FragmentManager, errorCode: Int, i18nKey: String, title: String?, message: String, button: String?) {
        report(errorCode, i18nKey)
        if (manager.isStateSaved) return
        ErrorDialog().apply {
            arguments = bundleOf(
                "title" to title,
                "message" to message,
                "button" to (button ?: Translator.instance.translate("general.ok")),
            )
        }.show(manager, "error_$errorCode")
    }

    /** The error dialog: a title, the message and one button that closes it. */
    class ErrorDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = requireArguments()
            return AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("button")) { dialog, _ -> dialog.dismiss() }
                .create()
        }
    }
}
