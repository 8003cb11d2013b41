/*
 * Bridges a two-argument composable lambda to showPoll. The first argument is cast to Composer,
 * the second is ignored, and the captured poll state, translator, colors, selection list and flags
 * are forwarded with their lowest bit set.
 */
package o

import androidx.compose.runtime.Composer
import app.LiveStreamColors
import kotlin.jvm.internal.Lambda
import shared.PollUiState

class PollComposableInvoker(
    private val pendingActionCount: PollUiState,
    private val view: Translator,
    private val complete: LiveStreamColors,
    private val selectedIds: MutableList<String>,
    private val flags: Int
) : Lambda<Any>(2),
    Function2<Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer

        // (PollComposables.pollAnswers = o.showPoll, o/Polling.3.kt)
        showPoll(
            pendingActionCount,
            view,
            complete,
            selectedIds,
            composer,
            flags or 0x1
        )
        return Unit
    }
}
