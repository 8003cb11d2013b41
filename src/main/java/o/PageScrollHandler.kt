/*
 * Composable lambda that draws the tab's icon, loaded as a painter from the tab's resource id,
 * with no content description.
 */
package o

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.res.painterResource
import kotlin.jvm.internal.Intrinsics

internal class PageScrollHandler(private val tab: PagerTab) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        isFloating: Int
    ) {
        // Uses the same skip rule as the tab label: when the masked flags equal 2 and the composer
        // can skip, the icon is left as it was.
        if ((isFloating and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.Pager.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Pager.kt:123)", "")
            }
            // (compiled call: changed flags 56, defaults 12)
            composer.call { Icon(painterResource(tab.icon), null) }
        }
    }
}
