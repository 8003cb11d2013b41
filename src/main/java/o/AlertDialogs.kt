/*
 * Shows a titled message dialog over an activation screen, with each button only dismissing it;
 * nothing appears unless the screen's lifecycle owner is a Fragment that is still attached.
 */
package o

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** A plain message dialog over an activation screen (the screen's fragment gives the context). */
object AlertDialogs {
    @JvmStatic
    fun show(
        view: ActivationContract.ActivationScreen,
        title: String,
        message: String,
        positiveLabel: String,
        negativeLabel: String?
    ) {
        // A lifecycle owner that isn't a Fragment gets no dialog and raises no error.
        val fragment = view.getLifecycleOwner() as? Fragment ?: return
        // requireContext throws on a detached fragment, so the dialog is dropped instead.
        if (!fragment.isAdded) return
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveLabel) { dialog, _ -> dialog.dismiss() }
            .apply { if (negativeLabel != null) setNegativeButton(negativeLabel) { dialog, _ -> dialog.dismiss() } }
            .show()
    }
}
