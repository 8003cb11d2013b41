/*
 * Builds the answer-limit hint for a poll as composable content. The translated text has its {0}
 * placeholder replaced by the poll's answerLimit, and the first occurrence of that number is made
 * bold. The result is emitted as full-width 14sp text tinted with the first entry of the colors,
 * followed by a 16dp spacer. Of the three invoke arguments, only the second, the Composer, is
 * used.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.LiveStreamColors
import shared.PollUiState
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

class PollAnswerLimitComposable(
    private val view: Translator,
    private val pendingActionCount: PollUiState,
    private val complete: LiveStreamColors
) : Lambda<Any>(3),
    Function3<Any?, Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as Composer
        if (isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.showPoll.<anonymous>.<anonymous>.<anonymous> (Polling.kt:202)",
                ""
            )
        }
        val modifier = Modifier
        val fullWidth = modifier.fillMaxWidth()
        // 14 packed together with the unit type in the upper 32 bits
        val fontSize = 14.0f.sp
        val message = view.translate("live-stream.polling.answer_limit_hint")
        // The replacement is literal and case-sensitive. A translation without {0} keeps its text
        // unchanged, and the bold step then styles the limit only if that number already appears
        // in the text.
        val string = message.replace("{0}", pendingActionCount.answerLimit.toString(), false)
        val limit = pendingActionCount
        val builder = AnnotatedString.Builder()
        builder.append(string)
        val searchString = limit.answerLimit.toString()
        // indexOf returns the first match, which need not be the substituted value: with a limit
        // of 1 and a hint that mentions 10 earlier, the bold span covers the 1 of 10.
        val index = string.indexOf(searchString, 0, false)
        // Highlight the limit number inside the hint when it is found
        if (index >= 0 && index + searchString.length <= string.length) {
            val emphasis = FontWeight.Bold
            val spanStyle = SpanStyle(fontWeight = emphasis)
            // The end offset is exclusive, so an index of 5 with a two-digit limit styles
            // characters 5 and 6.
            val length = searchString.length + index
            builder.addStyle(spanStyle, index, length)
        }
        val text = builder.toAnnotatedString()
        // (compiled call: changed flags 3120, defaults 131056)
        composer.call { Text(text, fullWidth, Color(complete.colors[0].value.toULong()), fontSize) }
        composer.call { Spacer(Modifier.height(16.0f.dp)) }
        return Unit
    }
}
