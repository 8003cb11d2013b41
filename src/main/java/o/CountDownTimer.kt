/*
 * Composable that hosts an Android CountdownView through AndroidView and gives it a target value
 * and a flag. Dirty bits let the body be skipped when the modifier, value and flag all match the
 * last composition. Otherwise remembered factory and update actions create the view or reapply the
 * settings to it. These actions are rebuilt only when the value or the flag changes.
 */
package o

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.CountdownView
import kotlin.jvm.internal.Intrinsics

class CountDownTimer(@JvmField val text: String?, @JvmField val testTag: String?) {
    companion object {
        @JvmStatic
        fun RenderCountDown(colors: Modifier, value: Long, zeroCountingDown: Boolean, parentComposer: Composer, changed: Int) {
            val composer = parentComposer.startRestartGroup(-1943194117)
            var dirty: Int
            // Each parameter owns three bits of changed. Zero there means the caller supplied no
            // state, so the composer is asked, giving 4 or 2 for colors, 32 or 16 for value and
            // 256 or 128 for the flag.
            if ((changed and 0xe) == 0) {
                dirty = (if (composer.changed(colors)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(value)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changed(zeroCountingDown)) 256 else 128)
            }
            // 0x2db keeps bit 0 and parts of each parameter's bits; 146 is 2+16+128, the result
            // only when all three compared the same and bit 0 is clear.
            if ((dirty and 0x2db) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter(
                        "com.example.android.ui.livestream.compose.composables.CountDownTimer (CountDownTimer.kt:8)",
                        "",
                    )
                }
                // Factory and update actions are remembered, keyed on the value and the flag.
                composer.startReplaceableGroup(511388516)
                val valueChanged = composer.changed(value as Any)
                val flagChanged = composer.changed(zeroCountingDown as Any)
                var factory = composer.rememberedValue()
                // The non-short-circuit or runs both changed calls every time, so the composer
                // records its slots in a fixed order.
                if (valueChanged or flagChanged || factory === Composer.Empty) {
                    factory = TimerStartAction(value, zeroCountingDown)
                    composer.updateRememberedValue(factory)
                }
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(511388516)
                val valueChangedAgain = composer.changed(value as Any)
                val flagChangedAgain = composer.changed(zeroCountingDown as Any)
                var update = composer.rememberedValue()
                if (valueChangedAgain or flagChangedAgain || update === Composer.Empty) {
                    update = TimerResetAction(value, zeroCountingDown)
                    composer.updateRememberedValue(update)
                }
                composer.endReplaceableGroup()
                // (compiled call: changed flags (dirty shl 3) and 0x70, defaults 0)
                composer.call { AndroidView(factory as (Context) -> CountdownView, colors, update as (CountdownView) -> Unit) }
            }
            // The result is null when no restart is needed; otherwise the scope re-enters later
            // through TimerRenderAction.
            composer.endRestartGroup()?.updateScope(TimerRenderAction(colors, value, zeroCountingDown, changed))
        }
    }
}

/**
 * Factory for AndroidView: creates the view, sets its target and flag, clears its handler's queue
 * and refreshes the countdown.
 */
class TimerStartAction(private var value: Long, private var zeroCountingDown: Boolean) : (Context) -> Any {
    override fun invoke(context: Context): Any {
        val handler = CountdownView(context)
        handler.countdownTarget = value
        handler.replayPending = zeroCountingDown

        // A null token removes every pending callback and message on the handler before
        // updateCountdown runs.
        handler.countdownHandler?.removeCallbacksAndMessages(null)

        handler.updateCountdown()

        return handler
    }
}

/**
 * Update action for AndroidView: repeats TimerStartAction's steps on the existing view instead of
 * creating one.
 */
class TimerResetAction(private var value: Long, private var zeroCountingDown: Boolean) : (Any) -> Unit {
    override fun invoke(target: Any) {
        val handler = (target as CountdownView)
        handler.countdownTarget = value
        handler.replayPending = zeroCountingDown

        handler.countdownHandler?.removeCallbacksAndMessages(null)

        handler.updateCountdown()
    }
}

class TimerRenderAction(private var style: Modifier, private var value: Long, private var zeroCountingDown: Boolean, private var changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Setting bit 0 means the masked dirty value can never be 146, so this re-entry always
        // runs the body; flags is ignored.
        CountDownTimer.RenderCountDown(style, value, zeroCountingDown, composer, changed or 1)
    }
}
