/*
 * Draws a close icon as a composable lambda that takes the composer and the changed flags as
 * untyped arguments, and tints the icon with the first colour in the palette.
 */
package o

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.LiveStreamColors
import com.acura.travelhq.R
import kotlin.jvm.internal.Intrinsics

internal class CloseButtonLambda(
    private val palette: LiveStreamColors
) : (
    Any?,
    Any?) -> Unit {
    override fun invoke(
        composerArg: Any?,
        changedArg: Any?) {
        val composer = composerArg as Composer
        // Masking with 0xB and comparing to 2 skips the body only when the flags report no change
        // and the composer allows skipping: flags 2 skip, while flags 3 or 10 go on to draw.
        if (((changedArg as Number).toInt() and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The trace branch only checks a fixed source label against an empty string and draws
            // nothing.
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.composables.HighlightedQuestionCard.<anonymous>.<anonymous>.<anonymous> (Questions.kt:203)",
                    ""
                )
            }

            // (compiled call: changed flags 56, defaults 4)
            composer.call { Icon(painterResource(R.drawable.close), "close", tint = Color(palette.colors[0].value.toULong())) }
        }
    }

}
