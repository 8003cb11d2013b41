/*
 * Shows a cancelable list of meeting durations from an adapter supplied by the caller. Tapping a
 * row passes that item's "duration" data, converted to Int?, and its "title" text to the listener,
 * then closes the dialog. The adapter and the listener must both be set before the dialog is
 * shown, because their accessors use !! and throw when either is missing. onDestroyView clears
 * both, so a dialog the system rebuilds has neither until the caller sets them again.
 */
package com.prirero.android.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ArrayAdapter

import androidx.fragment.app.DialogFragment

import com.prirero.android.helpers.CouchTyper
import com.prirero.android.modules.meeting.NewMeetingNavUi

import androidx.appcompat.app.AlertDialog
import o.ServiceLocator
import o.Translator

class DurationSelectDialog(
    val trHelper: Translator = ServiceLocator.trHelper()
) : DialogFragment() {

    private var _durationSelectDialogListener: DurationSelectDialogListener? = null
    private var _durationsAdapter: ArrayAdapter<NewMeetingNavUi.TemplateValues>? = null
    /**
     * Non-null views of the nullable backing fields, throwing NullPointerException when read after
     * onDestroyView or before the setters run.
     */
    private val durationsAdapter: ArrayAdapter<NewMeetingNavUi.TemplateValues> get() = _durationsAdapter!!
    private val durationSelectDialogListener: DurationSelectDialogListener get() = _durationSelectDialogListener!!

    fun setDurationSelectDialogListener(durationSelectDialogListener: DurationSelectDialogListener?) {
        _durationSelectDialogListener = durationSelectDialogListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(activity!!).setTitle(trHelper.translate("newmeeting_nav.select_duration"))
            .setCancelable(true).setAdapter(durationsAdapter) { _: DialogInterface?, which: Int ->
                val item = durationsAdapter.getItem(which)!!
                durationSelectDialogListener.onDurationSelected(
                    CouchTyper.asIntOrNull(item.data["duration"]),
                    item.data["title"]?.toString() ?: ""
                )
                dismiss()
            }.create()
    }

    /**
     * Sets the list of durations that the user can choose from in this dialog.
     * The listener has to be set before showing the dialog
     * @param adapter An adapter to be injected in the AlertDialog (see [AlertDialog.Builder] ) and that contains a
     * list of [NewMeetingNavUi.TemplateValues]
     */
    fun setDurationsAdapter(adapter: ArrayAdapter<NewMeetingNavUi.TemplateValues>) {
        _durationsAdapter = adapter
    }

    override fun onDestroyView() {
        // Drops the adapter and listener so the fragment holds no references to them once its view
        // is gone.
        _durationsAdapter = null
        _durationSelectDialogListener = null
        super.onDestroyView()
    }

    interface DurationSelectDialogListener {
        fun onDurationSelected(duration: Int?, durationText: String)
    }
}
