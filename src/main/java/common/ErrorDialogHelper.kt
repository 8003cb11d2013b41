/*
 * Shows an app error as a dialog fragment. showErrorFragment packs the error code, i18n key, title
 * and message into the fragment's arguments, and ErrorDialogFragment reads them back when it
 * builds its AlertDialog, so the dialog can be rebuilt from them when the fragment is recreated.
 */
package common

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import o.Translator

/** Shows an error of the app as a dialog: the text of an i18n key (or the given message) with its error code. */
object ErrorDialogHelper {

    const val TAG = "error_dialog"

    @JvmStatic
    fun showErrorFragment(fragmentManager: FragmentManager, errorCode: Int, i18nKey: String?, title: String?, message: String?) {
        ErrorDialogFragment().apply {
            arguments = Bundle().apply {
                putInt("error_code", errorCode)
                putString("i18n_key", i18nKey)
                putString("title", title)
                putString("message", message)
            }
        }.show(fragmentManager, TAG)
    }

    class ErrorDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = requireArguments()
            val translator = Translator.instance
            // A given message wins over the key, and with neither the "general.error_message" text
            // is used. The code is appended in brackets, so message "No network" with code 42
            // reads "No network [42]".
            val text = args.getString("message") ?: translator.translate(args.getString("i18n_key") ?: "general.error_message")
            return AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title") ?: translator.translate("general.error"))
                .setMessage("$text [${args.getInt("error_code")}]")
                .setPositiveButton(translator.translate("general.ok")) { dialog, _ -> dialog.dismiss() }
                .create()
        }
    }
}
