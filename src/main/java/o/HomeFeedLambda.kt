/*
 * Draws the home feed's swipe-to-refresh indicator inside Compose, tinted with the app's theme
 * color. It first combines the caller's change flags with the composer's own change checks on the
 * refresh state and the size. If neither changed and the composer allows skipping, it skips the
 * group. Otherwise it emits SwipeRefreshIndicator with that state and size.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.prirero.android.helpers.Themer
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

internal object HomeFeedLambda : Lambda<Unit>(4), Function4<SwipeRefreshState, Dp, Composer, Int, Unit> {

    override fun invoke(p1: SwipeRefreshState, p2: Dp, p3: Composer, p4: Int) {
        val size = p2.value
        // Bits 0x0e and 0x70 record whether the scope and the size changed since the last pass
        val scopeDirty = if ((p4 and 0xe) == 0) (if (p3.changed(p1)) 4 else 2) or p4 else p4
        // Same pattern as the scope bits: when p4 leaves 0x70 empty, 32 is added if the size value
        // changed and 16 if it did not.
        val dirty = if ((p4 and 0x70) == 0) scopeDirty or (if (p3.changed(size)) 32 else 16) else scopeDirty
        // 146 is 2 + 16 + 128, so work is skipped only when the scope and the size are both
        // flagged unchanged (2 and 16), bit 128 is set, and the composer reports it is skipping.
        if ((dirty and 0x2db) == 146 && p3.skipping) {
            p3.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.homefeed.ComposableSingletons\$HomeFeedComposeFragmentKt.lambda-1.<anonymous> (HomeFeedComposeFragment.kt:146)",
                    ""
                )
            }
            val themeColor = Themer.getThemeColor()
            // The theme color int is shifted into the upper 32 bits, where Compose's packed Color
            // keeps an sRGB ARGB value.
            p3.call { SwipeRefreshIndicator(p1, p2, contentColor = Color(themeColor.toULong() shl 32)) }
        }
    }
}
