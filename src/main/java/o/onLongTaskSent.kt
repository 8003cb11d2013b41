/*
 * Draws one poll answer as a full-width bordered button, with an optional result bar beneath it.
 * The public function works out which of its eight inputs changed and skips when none did.
 * Otherwise it runs PollButtonBody and registers itself to rerun with the same arguments. The body
 * picks border and background colours from selection, activity and result visibility. When results
 * are shown, it adds a bar and a percentage label that animate up from zero, using progress state
 * kept per answer id.
 */
@file:JvmName("onLongTaskSent")
@file:Suppress("UNCHECKED_CAST")

package o

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.prirero.android.ui.livestream.model.PollAnswer
import kotlin.jvm.internal.Intrinsics
import org.joda.time.format.DateTimeFormatter

private lateinit var write: DateTimeFormatter

fun IconCompatParcelizer(
    answer: PollAnswer,
    percentage: Float,
    isSelected: Boolean,
    showResults: Boolean,
    isActive: Boolean,
    isEnabled: Boolean,
    onClick: () -> Unit,
    isShowAnswer: Boolean,
    composer: Composer,
    changed: Int
) {
    val restartComposer = composer.startRestartGroup(1564442627)
    var dirty: Int
    // Each parameter has a three-bit slot in changed. When the caller leaves a slot at zero, the
    // composer is asked directly, giving 4 for changed or 2 for unchanged in the first slot, each
    // slot shifted three bits further.
    if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.changed(answer)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.changed(percentage)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (restartComposer.changed(isSelected)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (restartComposer.changed(showResults)) 2048 else 1024)
    }
    if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (restartComposer.changed(isActive)) 16384 else 8192)
    }
    if ((changed and 0x70000) == 0) {
        dirty = dirty or (if (restartComposer.changed(isEnabled)) 131072 else 65536)
    }
    if ((changed and 0x380000) == 0) {
        dirty = dirty or (if (restartComposer.changed(onClick)) 1048576 else 524288)
    }
    // Example: with changed = 0 and only percentage differing, flags collects 2 + 32 + 128 + 1024
    // + 8192 + 65536 + 524288 + 4194304.
    val flags = if ((changed and 0x1c00000) == 0) {
        dirty or (if (restartComposer.changed(isShowAnswer)) 8388608 else 4194304)
    } else {
        dirty
    }
    // Skip when no input changed since the last composition
    if ((flags and 0x16db6db) == 4793490 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.PollButton (Polling.kt:257)",
                ""
            )
        }
        // (compiled body: its locals, remembered slots, Button and layout nodes written by hand)
        restartComposer.call { PollButtonBody(answer, percentage, isSelected, showResults, isActive, isEnabled, onClick, isShowAnswer, flags) }
    }
    // Passing changed or 1 sets bit 0, which the skip mask includes but 4793490 lacks, so a rerun
    // from this scope always executes the body.
    restartComposer.endRestartGroup()?.updateScope { recomposer: Composer, _: Int ->
        // Recompose with the same arguments
        IconCompatParcelizer(
            answer, percentage, isSelected,
            showResults, isActive, isEnabled,
            onClick, isShowAnswer, recomposer, changed or 1
        )
    }
}

@Composable
private fun PollButtonBody(
    answer: PollAnswer,
    percentage: Float,
    isSelected: Boolean,
    showResults: Boolean,
    isActive: Boolean,
    isEnabled: Boolean,
    onClick: () -> Unit,
    isShowAnswer: Boolean,
    flags: Int,
) {
    // colors supplies both the single accent (color) and the list whose first entry colours both
    // texts.
    val colors = LocalPollInfo.current
    val borderColor: Color
    // Branches are checked in order. With results shown, a selected answer's border depends on
    // correctness. An unselected, inactive answer gets a fixed colour. Every other case, including
    // selected answers before results, uses the accent.
    if (showResults && answer.isCorrect && isSelected) {
        borderColor = colorResource(2131099799)
    } else if (showResults && !answer.isCorrect && isSelected) {
        borderColor = Color(4283058762L)
    } else if (!isSelected && !isActive) {
        borderColor = Color(4294177779L)
    } else {
        borderColor = colors.color
    }
    val borderWidth = 1.0f.dp
    val border = BorderStroke(borderWidth, borderColor)
    val targetBackgroundColor: Color
    // Only a selected answer with results hidden is tinted, at 20% of the accent's alpha. Once
    // results show, every answer returns to transparent.
    if (showResults) {
        targetBackgroundColor = Color.Transparent
    } else if (isSelected) {
        targetBackgroundColor = colors.color.copy(alpha = 0.2f)
    } else {
        targetBackgroundColor = Color.Transparent
    }
    // The background fades between targets instead of jumping when selection or showResults
    // changes.
    val animatedBackground = animateColorAsState(targetBackgroundColor)
    val answerId = answer.id
    // Keyed on the answer id, so a different answer starts with fresh progress at 0 and its bar
    // grows from empty.
    val progressState: MutableState<Float> = remember(answerId) { mutableStateOf(0.0f) }
    val buttonModifier = Modifier.fillMaxWidth().animateContentSize()
    val animatedColor = animatedBackground.value
    val contentColor = Color.Unspecified
    val disabledContentColor = Color.Unspecified
    // The animated background is passed as both the enabled and the disabled container colour, so
    // disabling the button leaves its background unchanged.
    val buttonColors = ButtonDefaults.buttonColors(animatedColor, contentColor, animatedBackground.value, disabledContentColor)
    val contentPadding = 8.0f.dp
    Button(
        onClick, buttonModifier, isEnabled, border = border, colors = buttonColors,
        contentPadding = PaddingValues(contentPadding, contentPadding, contentPadding, contentPadding),
    ) {
        if (isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.PollButton.<anonymous> (Polling.kt:299)",
                ""
            )
        }
        Column(Modifier.fillMaxWidth()) {
            Row(Modifier.fillMaxWidth().animateContentSize(), verticalAlignment = Alignment.CenterVertically) {
                // The choice control shows while the answer can be picked (o.PollButtonContent).
                AnimatedVisibility(
                    isEnabled,
                    content = PollButtonContent(isShowAnswer, isActive, colors, flags) as @Composable AnimatedVisibilityScope.() -> Unit,
                )
                // The text takes the remaining row width after the choice control.
                val textModifier = Modifier.weight(1.0f, true)
                // colors.colors[0] requires at least one colour. The same index is used for the
                // percentage text below.
                Text(answer.text.orEmpty(), textModifier, Color(colors.colors[0].value.toULong()))
            }
            if (showResults) {
                // Follows progressState over 500 ms. Because this is composed only while
                // showResults is true, hiding and reshowing results restarts from whatever
                // progressState holds.
                val animatedProgress = animateFloatAsState(progressState.value, tween(500))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    val progressColor: Color
                    if (answer.isCorrect) {
                        progressColor = colorResource(2131099799)
                    } else {
                        progressColor = Color(4283058762L)
                    }
                    // The track colour follows the same correctness choice as the bar colour.
                    val trackColor = if (answer.isCorrect)
                        colorResource(2131099800)
                    else
                        Color(4292730333L)
                    // The bar takes all width left after the fixed 60 dp label and is clipped to
                    // fully rounded ends.
                    val weightedModifier = Modifier.weight(1.0f, true).height(8.0f.dp)
                    val progressShape = RoundedCornerShape(50)
                    val progressModifier = weightedModifier.clip(progressShape)
                    LinearProgressIndicator(
                        { animatedProgress.value / 100.0f },
                        progressModifier, progressColor, trackColor
                    )
                    val percentageText: String
                    // The exact, trimmed value appears only once the animation has reached the
                    // target percentage. While the bar is moving, the label shows the truncated
                    // whole number.
                    if (percentage > 0.0f && percentage == animatedProgress.value) {
                        val builder = StringBuilder()
                        // String.format uses the default locale, which is why both a dot and a
                        // comma are handled as separators below.
                        var formatted = String.format("%.2f", animatedProgress.value)
                        val sequence: CharSequence = formatted
                        // Drop trailing zeros and a trailing decimal separator
                        if (sequence.length > 0 && (sequence.indexOf(".") >= 0 || sequence.indexOf(",") >= 0)) {
                            // Examples: "42.50" becomes "42.5", "40.00" becomes "40." and then
                            // "40", and "40,00" becomes "40," and then "40". Trimming runs only
                            // when a separator exists, so whole-number strings keep their zeros.
                            val withoutZeros: CharSequence = Regex("0*$").replace(sequence, "")
                            val withoutDot: CharSequence = Regex("\\.$").replace(withoutZeros, "")
                            formatted = Regex("\\,$").replace(withoutDot, "")
                        }
                        percentageText = builder.append(formatted).append('%').toString()
                    } else {
                        // Mid-animation, toInt truncates, so 37.8 shows as "37%". A non-positive
                        // percentage always shows "0%".
                        percentageText = if (percentage > 0.0f)
                            StringBuilder()
                                .append(animatedProgress.value.toInt()).append('%')
                                .toString()
                        else "0%"
                    }
                    // The fixed 60 dp width with end alignment keeps the labels lined up across
                    // buttons, however many digits each has.
                    val percentageModifier = Modifier.width(60.0f.dp)
                    val textColor = Color(colors.colors[0].value.toULong())
                    Text(percentageText, percentageModifier, textColor, textAlign = TextAlign.End)
                }
                // The effect is keyed on answer.id: it moves the bar to the answer's percentage
                // once per answer (a new percentage for the same answer does not restart it).
                val effectKey = answer.id
                LaunchedEffect(effectKey, block = FloatAnimationCoroutine(percentage, progressState))
            }
        }
    }
}
