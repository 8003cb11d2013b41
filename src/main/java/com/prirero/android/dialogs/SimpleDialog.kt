package com.prirero.android.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import androidx.appcompat.app.AlertDialog
import o.AppLogger
import o.ServiceLocator
import o.Translator

/**
 * A dialog showing a title and a message. The data (message and title) is kept per dialog in its arguments.
 */
open class SimpleDialog : DialogFragment() {

    @JvmField
    protected var trHelper: Translator = ServiceLocator.trHelper()
    /**
     * Subclasses override this to give the default OK button an action; the base listener does
     * nothing.
     */
    open fun getEmptyListener(): DialogInterface.OnClickListener = emptyListener
    open val dialogPrefixName: String
        get() = "simple_dialog"
    private val emptyListener =
        DialogInterface.OnClickListener { _: DialogInterface?, _: Int -> }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireActivity()).setTitle(getTitle()).setMessage(getMessage())
            .apply {
                // Runs before create(), so buttons or settings applied by subclasses take effect.
                onBuilderConstructed(this)
            }.create()

    /**
     * This method is called immediately after the AlertDialog is pre-construct in the @onCreateDialog and before it gets built.
     *
     * You can customize the dialog here by applying your actions on the builder.
     *
     * The base implementation applies an "OK" button with an empty listener
     * @param builder The fresh newly built builder
     */
    protected open fun onBuilderConstructed(builder: AlertDialog.Builder) {
        builder.setPositiveButton(
            trHelper.translate("general.ok"),
            this.getEmptyListener()
        )
    }

    /**
     * Defaults are empty strings, but an explicit null is stored and later returned as null.
     */
    fun showSelf(fragmentManager: FragmentManager, title: String? = "", message: String? = "") {
        val args = Bundle()
        args.putString("title", title)
        args.putString("message", message)
        // Arguments must be set before show(), since the title and message are read from them when
        // the dialog is created.
        arguments = args
        // Appending hashCode lets several instances of the same dialog kind usually get distinct
        // tags.
        show(fragmentManager, dialogPrefixName + "_" + hashCode())
    }

    /**
     * Without arguments requireArguments throws and an empty string is returned; a bundle lacking
     * the key yields null.
     */
    fun getMessage(): String? = try {
        requireArguments().getString("message")
    } catch (exception: IllegalStateException) {
        AppLogger.warn("No arguments provided for the message field in the SimpleDialog $this")
        ""
    }

    /**
     * Retrieves the title provided as an argument to this fragment.
     */
    fun getTitle(): String? = try {
        requireArguments().getString("title")
    } catch (exception: IllegalStateException) {
        AppLogger.warn("No arguments provided for the title field in the SimpleDialog $this")
        ""
    }

    override fun onDestroyView() {
        // Clear the dismiss message of a retained dialog before its view goes away
        if (dialog != null && retainInstance) {
            dialog!!.setDismissMessage(null)
        }
        super.onDestroyView()
    }
}
