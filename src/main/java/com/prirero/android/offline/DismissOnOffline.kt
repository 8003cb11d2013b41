/*
 * Flow step that dismisses the dialog for every status it receives, whatever the value.
 */
package com.prirero.android.offline

import common.OfflineStatus

class DismissOnOffline(
    private val dialog: OfflineDialog
) : suspend (OfflineStatus) -> Unit {
    override suspend operator fun invoke(status: OfflineStatus) {
        dialog.dismiss()
    }
}
