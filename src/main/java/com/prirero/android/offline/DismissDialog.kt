/*
 * Launches DevLoggerAction on the logger's own scope without waiting for it, then dismisses the
 * dialog from getDialog if that is not null.
 */
package com.prirero.android.offline

import kotlinx.coroutines.launch
import common.DevLoggerAction
import common.OfflineManager

class DismissDialog(
    private val dialog: OfflineDialog
) : () -> Unit {
    override operator fun invoke()  {
        val logger = OfflineManager.logger()
        logger
            .scope
            .launch(block = DevLoggerAction(logger, true))
        dialog.getDialog()?.dismiss()
    }
}
