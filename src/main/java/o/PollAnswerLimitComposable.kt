package o

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

class PollAnswerLimitComposable(
    private val view: Translator,
    private val pendingActionCount: Poll,
    private val complete: PollTheme
) : Lambda<Any>(3),
    Function3<Any?, Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as BrandingOptions
        val tracer = ComposeTracing.tracer
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.showPoll.<anonymous>.<anonymous>.<anonymous> (Polling.kt:202)",
                ""
            )
        }
        val modifier = TextFieldStyle.DEFAULT as TextFieldStyle
        val fullWidth = IntVectorConverter.fillMaxWidth(modifier)
        // 14 packed together with the unit type in the upper 32 bits
        val fontSize = FontSizes.fromPacked(
            0x100000000L or (14.0f.toBits().toLong() and 0xffffffffL)
        )
        val message = view.translate("live-stream.polling.answer_limit_hint")
        val string = message.replace("{0}", pendingActionCount.answerLimit.toString(), false)
        val limit = pendingActionCount
        val builder = StyledText.Builder(0.toByte())
        builder.text.append(string)
        val searchString = limit.answerLimit.toString()
        val index = string.indexOf(searchString, 0, false)
        // Highlight the limit number inside the hint when it is found
        if (index >= 0 && index + searchString.length <= string.length) {
            val weights = TextWeight.FACTORY
            val emphasis = TextWeight.bold()
            val spanStyle = SpanAttributes(
                0L, 0L, emphasis, null, null,
                null, null, 0L, null, null, null, 0L, null, null, 16379
            )
            val length = searchString.length + index
            builder.spanStyles.add(
                StyledText.Builder.Range(spanStyle, index, length, null, 8)
            )
        }
        DeviceTrustLogger.showText(
            builder.build(), fullWidth,
            complete.colors[0].color, fontSize, null, null, null, 0L, null, null,
            0L, 0, false, 0, null, null, null, composer, 3120, 0, 131056
        )
        SegmentedControlDefaults.spacer(
            IntVectorConverter.height(
                TextFieldStyle.DEFAULT as TextFieldStyle,
                DpConverter.toDp(16.0f)
            ), composer, 6
        )
        return Unit
    }
}
