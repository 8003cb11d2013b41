package o

import kotlin.jvm.internal.Intrinsics

/**
 * Tab icon drawn from tab.icon, with no content description.
 */
internal class PageScrollHandler(private val tab: PagerTab) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        isFloating: Int
    ) {
        if ((isFloating and 0xb) == 2 && composer.skipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = TraceSupport.tracer
            if (tracer != null && tracer.isTracing()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.Pager.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Pager.kt:123)", "")
            }
            Icons.icon(
                ComposeHelpers.painterResource(tab.icon, composer),
                null,
                null,
                0L,
                composer,
                56,
                12
            )
        }
    }
}
