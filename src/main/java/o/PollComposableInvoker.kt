package o

import app.LiveStreamColors as PollTheme
import kotlin.jvm.internal.Lambda
import shared.PollUiState as Poll

class PollComposableInvoker(
    private val pendingActionCount: Poll,
    private val view: Translator,
    private val complete: PollTheme,
    private val selectedIds: MutableList<String>,
    private val flags: Int
) : Lambda<Any>(2),
    Function2<Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as BrandingOptions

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
