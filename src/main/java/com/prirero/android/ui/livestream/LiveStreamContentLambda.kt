package com.prirero.android.ui.livestream

import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import kotlin.jvm.internal.Intrinsics
import o.LiveStreamScreen
import o.StreamViewStateHolder
import o.call

/**
 * Wrapper lambda that forwards its parameters to [LiveStreamScreen].
 *
 * @param fragment current [LiveStreamComposeFragment]
 * @param holder [StreamViewStateHolder] used to track first layout
 * @param onFinish callback that finishes the host activity
 * @param onBackPressed callback invoked when the back button is pressed
 * @param onEnterPip callback to enter picture-in-picture mode
 * @param onRedirect callback for third-party redirects
 * @param onPrireRoUrl callback for PrireRo URLs
 * @param onThirdParty callback for third-party buttons
 */
internal class LiveStreamContentLambda(
    private val fragment: LiveStreamComposeFragment,
    private val holder: StreamViewStateHolder,
    private val onFinish: () -> Unit,
    private val onBackPressed: () -> Unit,
    private val onEnterPip: () -> Unit,
    private val onRedirect: (Uri) -> Unit,
    private val onPrireRoUrl: (String) -> Unit,
    private val onThirdParty: () -> Unit,
) : (Any?, Any?) -> Unit {
    @Suppress("ComplexCondition", "MagicNumber")
    override fun invoke(composer: Any?, flags: Any?) {
        // Both arguments arrive untyped; anything other than this composer type or a Number throws
        // here.
        val c = composer as Composer
        val changed = (flags as Number).toInt()

        // Masking with 0b1011 keeps bits 0, 1 and 3; for example flags 0b0110 mask to 0b0010. Only
        // that result, together with the composer call returning true, takes the else branch.
        if ((changed and 0b1011) != 0b0010 || !c.skipping) {
            // With no tracer, or one that reports false, nothing is recorded and rendering
            // continues.
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.LiveStreamComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LiveStreamComposeFragment.kt:146)",
                    ""
                )
            }

            // Argument order matters: onBackPressed comes before onFinish here, unlike the
            // constructor order.
            c.call {
                LiveStreamScreen(
                    fragment.viewModel,
                    holder,
                    onBackPressed,
                    onFinish,
                    onEnterPip,
                    onRedirect,
                    onPrireRoUrl,
                    onThirdParty,
                )
            }
        } else {
            // In this branch the lambda does not call LiveStreamScreen.
            c.skipToGroupEnd()
        }
    }
}
