package o

import com.acura.travelhq.R
import kotlin.jvm.internal.Intrinsics

internal class CloseButtonLambda(
    private val palette: CardPalette
) : (
    Any?,
    Any?) -> Unit {
    override fun invoke(
        composerArg: Any?,
        changedArg: Any?) {
        val composer = composerArg as UiComposer
        if (((changedArg as Number).toInt() and 0xB) == 2 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            val tracer = TraceHolder.tracer
            if (tracer != null && tracer.isActive()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.composables.HighlightedQuestionCard.<anonymous>.<anonymous>.<anonymous> (Questions.kt:203)",
                    ""
                )
            }

            IconKit.drawIcon(
                PainterLoader.fromResource(R.drawable.close, composer),
                "close",
                null,
                palette.swatches[0].color,
                composer,
                56,
                4
            )
        }
    }

}
