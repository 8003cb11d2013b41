/*
 * Asks the user to confirm removing an installed event. OK hands the event to the view model's
 * removeEvent, and Cancel or a dismissal does nothing. Both constructor values default to null. An
 * instance built without them closes in onCreate, and its OK button is a no-op.
 */
package com.prirero.android.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.acura.travelhq.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel

import androidx.appcompat.app.AlertDialog
import o.ServiceLocator

/**
 * The null defaults give the no-argument constructor that the fragment framework needs to rebuild
 * the dialog.
 */
class RemoveInstalledEventDialog(
    private val viewModel: EventListViewModel? = null,
    private val event: PrireRoEvent? = null
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again by the system (rotation, process restore) through the no-argument constructor, it holds no event
        // to remove: it closes, and the user offers the removal again.
        if (viewModel == null || event == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val trHelper = ServiceLocator.translations()
        return AlertDialog.Builder(requireActivity()).apply {
            setCancelable(true)
            setPositiveButton(
                trHelper.translate("general.ok"),
                DialogInterface.OnClickListener { _, _ -> event?.let { viewModel?.removeEvent(it) } }
            )
            setNegativeButton(trHelper.translate("general.cancel"), null)
            setTitle(trHelper.translate("eventslist.alertdeletion.title"))
            setMessage(trHelper.translate("eventslist.alertdeletion.message"))
            setIcon(R.drawable.alert)
        }.create()
    }

}
