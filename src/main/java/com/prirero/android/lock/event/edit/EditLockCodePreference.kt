package com.prirero.android.lock.event.edit

import android.content.Context
import android.util.AttributeSet
import androidx.preference.DialogPreference
import com.prirero.android.lock.app.edit.EditLockDialog

/**
 * The settings entry that changes the current event's lock code (res/xml/settings.xml): a tap asks SettingsFragment
 * to show [dialog], the change-code dialog.
 */
class EditLockCodePreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DialogPreference(context, attrs) {

    /** The dialog of the next tap (a closed one is replaced, so each tap gets fresh fields). */
    var dialog: EditLockDialog = newDialog()
        private set

    private fun newDialog(): EditLockDialog = EditLockDialog.newInstance().also {
        it.setOnDismissListener { dialog = newDialog() }
    }
}
