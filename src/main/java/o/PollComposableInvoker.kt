package o

import kotlin.jvm.internal.Lambda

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

        PollComposables.pollAnswers(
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
