package com.prirero.android.spotmanmenu

import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.CoroutineScope
import o.FileWriterKey
import androidx.compose.material.ScaffoldState

internal class SnackbarMessageAction(
    private val hostHolder: ScaffoldState,
    private val fragment: SpotManMenuComposeFragment,
    private val key: FileWriterKey
) : suspend (CoroutineScope) -> Unit {

    /**
     * This suspends until the snackbar is dismissed or the coroutine is cancelled. The text is
     * key.key after translation.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        hostHolder.snackbarHostState.showSnackbar(
            message = fragment.trHelper.translate(key.key),
            duration = SnackbarDuration.Short
        )
    }

}
