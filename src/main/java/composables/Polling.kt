/*
 * Shows a poll's countdown: a thin progress bar above a row holding an icon and the time left as
 * mm:ss, tinted with the colour from LocalPollInfo. CountdownTimer remembers a dimmed flag, the
 * milliseconds elapsed since startTime, and a tick loop. From these it derives the remaining time
 * (duration minus elapsed) and the progress (remaining divided by duration). A LaunchedEffect
 * keyed on startTime and duration runs the loop, and each write to the elapsed state recomposes
 * whatever reads the derived values. The flag and the elapsed state are rebuilt whenever startTime
 * or duration changes, so a new poll starts undimmed with a fresh elapsed value.
 */
@file:OptIn(InternalComposeApi::class)

package composables

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.helpers.ContrastModeColor
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import o.LocalLongTaskSent
import o.LocalPollInfo
import o.call
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Holds no timer state of its own; only the formatter is shared across calls, and each timer's
 * state lives in the composition.
 */
object Polling {
    /**
     * Prints the remaining time. Joda's print(Long) treats the number as an instant, so the pattern is read in UTC:
     * 50000 prints "00:50".
     */
    private val formatter: DateTimeFormatter = DateTimeFormat.forPattern("mm:ss").withZoneUTC()

    // The timer's state accessors (the compiled form's names for its delegated states).
    private fun getElapsedMillis(state: MutableState<Long>): Long = state.value

    /**
     * The tick loop calls this, and the write makes the derived remaining and progress values
     * stale, so the label and bar update.
     */
    private fun setElapsedMillis(state: MutableState<Long>, value: Long) {
        state.value = value
    }

    private fun getRemainingMillis(state: State<Long>): Long = state.value

    /**
     * Read by the loop after expiry and when picking the label's alpha, so flipping the flag
     * recomposes that reader.
     */
    private fun isDimmed(state: MutableState<Boolean>): Boolean = state.value

    private fun setDimmed(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * Draws the countdown for a poll that started at startTime, in epoch milliseconds because it
     * is subtracted from DateTime.now().millis, and lasts duration milliseconds. For example, a
     * poll started 10000 ms ago with duration 60000 has elapsed 10000, remaining 50000 and
     * progress about 0.833, and its label reads 00:50.
     */
    @JvmStatic
    fun CountdownTimer(startTime: Long, duration: Int, composer: Composer, changed: Int) {
        val restartComposer = composer.startRestartGroup(-945110790)

        var changed1 = changed
        // Bits 1 to 3 (mask 14) hold the startTime state and bits 4 to 6 (mask 112) hold duration.
        // They are filled here only when the caller left them zero: 4 or 32 if changed() reported a
        // change, otherwise 2 or 16.
        if (changed1 and 14 == 0) {
            changed1 = changed1 or (if (restartComposer.changed(startTime)) 4 else 2)
        }
        if (changed1 and 112 == 0) {
            changed1 = changed1 or (if (restartComposer.changed(duration)) 32 else 16)
        }
        // Bits 0b1011011 (91) cover both argument slots plus bit 0. The body is skipped only when
        // the result is exactly 18, meaning startTime reported 2 and duration reported 16 (both
        // reads returned false), and the composer is skipping. A restart passes
        // changed or 1, so for example 18 becomes 19, 19 and 91 is 19, and the body runs.
        if ((changed1 and 91 != 18) || !restartComposer.skipping) {
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.CountdownTimer (Polling.kt:534)", "")
            }

            // Its color tints the bar, the icon and the text alike.
            val colors = restartComposer.consume(LocalPollInfo)
            restartComposer.startReplaceableGroup(511388516)
            val startChanged = restartComposer.changed(startTime as Any)
            val durationChanged = restartComposer.changed(duration as Any)
            var dimmedValue = restartComposer.rememberedValue()
            // Resetting to false whenever either argument changes keeps a new poll's label from
            // inheriting the previous poll's blinking.
            if (startChanged or durationChanged || dimmedValue === Composer.Empty) {
                dimmedValue = mutableStateOf(false)
                restartComposer.updateRememberedValue(dimmedValue)
            }

            restartComposer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val dimmedState = dimmedValue as MutableState<Boolean>
            restartComposer.startReplaceableGroup(511388516)
            val elapsedStartChanged = restartComposer.changed(startTime as Any)
            val elapsedDurationChanged = restartComposer.changed(duration as Any)
            var elapsedValue = restartComposer.rememberedValue()
            if (elapsedStartChanged or elapsedDurationChanged || elapsedValue === Composer.Empty) {
                // Seeding from the wall clock rather than zero makes a timer composed mid-poll
                // start at the right point. A startTime in the future gives a negative value, and
                // remaining then exceeds duration.
                elapsedValue = mutableStateOf(DateTime.now().millis - startTime)
                restartComposer.updateRememberedValue(elapsedValue)
            }
            restartComposer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val elapsedState = elapsedValue as MutableState<Long>
            restartComposer.startReplaceableGroup(511388516)
            val remainingDurationChanged = restartComposer.changed(duration as Any)
            // Keying on the elapsed state object rebuilds the lambda whenever a new elapsed state
            // replaces the old one.
            val elapsedChanged = restartComposer.changed(elapsedState)
            var remainingCalculation = restartComposer.rememberedValue()
            if (remainingDurationChanged or elapsedChanged || remainingCalculation === Composer.Empty) {
                val computeRemaining: () -> Long = {
                    duration - Polling.getElapsedMillis(elapsedState)
                }
                restartComposer.updateRememberedValue(computeRemaining)
                remainingCalculation = computeRemaining
            }
            restartComposer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val remainingState = derivedStateOf(remainingCalculation as () -> Long)
            restartComposer.startReplaceableGroup(511388516)
            val remainingChanged = restartComposer.changed(remainingState)
            val progressDurationChanged = restartComposer.changed(duration as Any)
            var progressCalculation = restartComposer.rememberedValue()
            if (remainingChanged or progressDurationChanged || progressCalculation === Composer.Empty) {
                val computeProgress: () -> Float = {
                    Polling.getRemainingMillis(remainingState).toFloat() / duration
                }
                restartComposer.updateRememberedValue(computeProgress)
                progressCalculation = computeProgress
            }
            restartComposer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val progress = derivedStateOf(progressCalculation as () -> Float).value
            // (compiled layout: a bordered column of the bar and a row of the icon and the remaining time)
            restartComposer.call {
                // The animation smooths the steps between the 250 ms updates.
                val animatedProgress = animateFloatAsState(progress, ProgressIndicatorDefaults.ProgressAnimationSpec).value
                val modifierforProgressWithLabel = Modifier.padding(top = 8.dp).border(
                    1.dp,
                    LocalLongTaskSent.current.colorFor(Color(4292730333L), ContrastModeColor.Background5, false),
                    RoundedCornerShape(4.dp),
                )
                Column(modifierforProgressWithLabel) {
                    val barModifier = Modifier.fillMaxWidth().height(4.dp)
                    // Only the top corners are rounded, matching the 4 dp corners of the bordered
                    // column so the bar sits inside its border.
                    val barShape = RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp)
                    val clippedBar = barModifier.clip(barShape)
                    val barColor = colors.color
                    // The transparent track leaves only the filled share visible, and that share
                    // shrinks from 1 toward 0 as remaining falls.
                    LinearProgressIndicator(animatedProgress, clippedBar, barColor, Color.Transparent)

                    Row(Modifier, verticalAlignment = Alignment.CenterVertically) {
                        val iconTint = colors.color
                        Icon(
                            painterResource(com.acura.travelhq.R.drawable.ic_poll_countdown),
                            null,
                            Modifier.padding(start = 12.dp),
                            iconTint,
                        )
                        val fontWeight = FontWeight.SemiBold

                        val fontSize = 20.sp

                        // After expiry, remaining is zero or negative, so the label is held at
                        // 00:00 rather than printing a negative instant; for example, remaining
                        // -300 prints 00:00.
                        val remainingText = if (remainingState.value > 0L) {
                            formatter.print(remainingState.value)
                        } else {
                            formatter.print(0L)
                        }
                        val textColor = colors.color
                        // The flag is flipped by the loop only after expiry, so an expired label
                        // blinks between full and half opacity, one second each.
                        val textModifier = Modifier
                            .alpha(if (dimmedState.value) 0.5f else 1.0f)
                            .padding(horizontal = 8.dp, vertical = 12.dp)
                        Text(remainingText, textModifier, textColor, fontSize, fontWeight = fontWeight)
                    }
                }
            }

            val length = 4
            val keys = arrayOfNulls<Any>(length)
            keys[0] = remainingState
            keys[1] = elapsedState
            keys[2] = startTime
            keys[3] = dimmedState

            restartComposer.startReplaceableGroup(-568225417)
            var keysChanged = false
            // Using or rather than || makes changed() run for all four keys every time; stopping
            // early would skip storing the later keys and leave the slots out of step.
            repeat(length) {
                keysChanged = keysChanged or restartComposer.changed(keys[it])
            }

            var effect = restartComposer.rememberedValue()
            if (keysChanged || effect === Composer.Empty) {
                // While time is left, refreshes the elapsed time every 250 ms; afterwards toggles the dimmed flag every second.
                val tick: suspend CoroutineScope.() -> Unit = {
                    while (true) {
                        // While time remains, the loop refreshes elapsed four times a second.
                        // After that it flips the dimmed flag once a second and ends only when the
                        // effect is cancelled.
                        if (Polling.getRemainingMillis(remainingState) > 0L) {
                            delay(250L)
                            // Recomputing from the wall clock instead of adding 250 keeps late
                            // wake-ups from delay from accumulating as drift.
                            Polling.setElapsedMillis(
                                elapsedState,
                                DateTime.now().millis - startTime
                            )
                        } else {
                            delay(1000L)
                            Polling.setDimmed(
                                dimmedState,
                                !Polling.isDimmed(dimmedState)
                            )
                        }
                    }
                }
                restartComposer.updateRememberedValue(tick)
                effect = tick
            }
            restartComposer.endReplaceableGroup()

            // LaunchedEffect restarts its coroutine only when startTime or duration changes. A
            // rebuilt tick lambda with the same keys does not replace the running loop, which
            // keeps the states it captured at launch. The flag and elapsed states it writes are
            // renewed only on those same changes, so they remain the ones being drawn.
            @Suppress("UNCHECKED_CAST")
            restartComposer.call { LaunchedEffect(startTime, duration, effect as suspend CoroutineScope.() -> Unit) }
        } else {
            // With unchanged inputs and skipping allowed, the previously emitted UI is kept.
            restartComposer.skipToGroupEnd()
        }

        val scope = restartComposer.endRestartGroup()

        // endRestartGroup returns null when the body read no state. Otherwise this lambda is
        // stored to recompose the timer alone, and it passes bit 0 set so the skip test fails and
        // the body runs.
        scope?.updateScope { composer1, _ ->
            CountdownTimer(startTime, duration, composer1, changed or 1)
        }
    }
}
