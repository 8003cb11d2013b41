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

class RemoveInstalledEventDialog(
    private val viewModel: EventListViewModel,
    private val event: PrireRoEvent
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val trHelper = ServiceLocator.translations()
        return AlertDialog.Builder(requireActivity()).apply {
            setCancelable(true)
            // The event is removed only on OK; Cancel has no listener and just closes the dialog.
            setPositiveButton(
                trHelper.translate("general.ok"),
                DialogInterface.OnClickListener { _, _ -> viewModel.removeEvent(event) }
            )
            // A null listener still dismisses the dialog when the button is pressed.
            setNegativeButton(trHelper.translate("general.cancel"), null)
            setTitle(trHelper.translate("eventslist.alertdeletion.title"))
            setMessage(trHelper.translate("eventslist.alertdeletion.message"))
            setIcon(R.drawable.alert)
        }.create()
    }

}
