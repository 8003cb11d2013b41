package o

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Reports the app's numbered errors: the error code with the i18n key of its message. */
object AutoFocusCaptureCallback {
    @JvmStatic
    fun report(errorCode: Int, i18nKey: String) {
        AppLogger.error("Error [$errorCode]: ${Translator.instance.translate(i18nKey)}")
    }

    /** Reports the error and shows its message (and [title], when given) in a dialog on [fragmentManager]. */
    @JvmStatic
    fun log(fragmentManager: FragmentManager, errorCode: Int, i18nKey: String, title: String?, details: String?) {
        report(errorCode, i18nKey)
        if (fragmentManager.isStateSaved) return
        ErrorDialog().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putString("message", listOfNotNull(Translator.instance.translate(i18nKey), details).joinToString("\n") + " [$errorCode]")
            }
        }.show(fragmentManager, "error_$errorCode")
    }

    class ErrorDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(Translator.instance.translate("general.dismiss"), null)
                .create()
    }
}
