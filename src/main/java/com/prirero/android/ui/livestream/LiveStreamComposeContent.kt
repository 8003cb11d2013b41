package com.prirero.android.ui.livestream

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.activity.addCallback
import com.prirero.android.helpers.ContrastModeColor
import kotlin.jvm.internal.Intrinsics
import o.ColorFactory
import o.LocalLiveStreamColors
import o.LocalThemeColors
import o.ServiceLocator
import o.StreamViewStateHolder
import o.ThemeColorProvider
import o.call
import o.defaultLiveStreamColors

/**
 * Composable entry point that hosts the live stream UI.
 * It wires up all required state holders and then delegates to
 * [LiveStreamContentLambda], which shows the live stream screen.
 *
 * @param fragment host fragment providing the view model, activity and lifecycle
 */
internal class LiveStreamComposeContent(
    private val fragment: LiveStreamComposeFragment,
) : (Any?, Any?) -> Unit {
    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST", "MagicNumber")
    override fun invoke(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        // Same skip rule as LiveStreamContentLambda: masked flags equal to 0b0010 and a composer
        // reporting true end the call early.
        if (((changedArg as Number).toInt() and 0b1011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.LiveStreamComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (LiveStreamComposeFragment.kt:66)",
                ""
            )
        }

        val theme = composer.consume(LocalThemeColors) as ThemeColorProvider
        // In contrast mode the gradients are built from the contrast palette
        val themedColorScheme = if (theme.isContrastModeEnabled()) {
            val helper = ServiceLocator.contrastModeHelper()
            val foreground1 = helper.getColor(ContrastModeColor.Foreground1)
            val foreground2 = helper.getColor(ContrastModeColor.Foreground2)
            val background3 = helper.getColor(ContrastModeColor.Background3)
            val background4 = helper.getColor(ContrastModeColor.Background4)
            // Each colour is widened to 64 bits and shifted left 32, so any sign-extended upper
            // bits fall off; for example 0xFF000000 becomes 0xFF00000000000000. In this mode
            // primary takes the theme's primary colour and onPrimary takes foreground1.
            defaultLiveStreamColors().copy(
                content = listOf(
                    ColorFactory((foreground1.toLong().toULong() shl 32).toLong()),
                    ColorFactory((foreground2.toLong().toULong() shl 32).toLong()),
                    ColorFactory(((4_294_177_779L.toULong() and 0xFFFFFFFFuL) shl 32).toLong()),
                ),
                background = listOf(
                    ColorFactory((background3.toLong().toULong() shl 32).toLong()),
                    ColorFactory((background4.toLong().toULong() shl 32).toLong()),
                ),
                primary = ColorFactory(theme.primary.value.toLong()),
                onPrimary = ColorFactory((foreground1.toLong().toULong() shl 32).toLong()),
            )
        } else {
            // Outside contrast mode the default gradients stay and only the theme's primary colour
            // (the theme's accent, Themer.getAccentColor) is applied to both.
            defaultLiveStreamColors().copy(
                primary = ColorFactory(theme.primary.value.toLong()),
                onPrimary = ColorFactory(theme.primary.value.toLong()),
            )
        }

        composer.startReplaceableGroup(817125394)
        if (isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.state.rememberLiveStreamViewState (LiveStreamViewState.kt:105)",
                ""
            )
        }
        // The key array is empty, so no input can invalidate the holder; the saver and factory
        // lambda are what this call uses to build or restore it.
        var remembered: StreamViewStateHolder? = null
        composer.call {
            remembered = rememberSaveable(saver = StreamViewStateHolder.saver()) { StreamViewStateHolder() }
        }
        val holder = remembered!!
        composer.endReplaceableGroup()

        // The result may be null; BackPressedAction checks it before calling.
        // The software keyboard of the screen's question input: back hides it before the screen goes.
        var keyboard: androidx.compose.ui.platform.SoftwareKeyboardController? = null
        composer.call { keyboard = LocalSoftwareKeyboardController.current }
        val cleanup: (() -> Unit)? = keyboard?.let { controller -> { controller.hide() } }

        val onFinish = FinishAction(fragment)
        val onEnterPip = EnterPipModeAction(fragment)
        // onFinish must be built first because BackPressedAction captures it.
        val onBackPressed = BackPressedAction(holder, fragment, cleanup, onFinish)

        val onBackPressedDispatcher = fragment.requireActivity().onBackPressedDispatcher
        val viewLifecycleOwner = fragment.viewLifecycleOwner

        // Remembered back-press callback, recreated when onBackPressed changes
        composer.startReplaceableGroup(1157296644)
        // onBackPressed is a new instance on every pass, so this check decides whether the cached
        // wrapper is kept.
        val changed = composer.changed(onBackPressed)
        var backCallback = composer.rememberedValue()
        // A new wrapper is stored only when onBackPressed changed or the slot matches the
        // reference value; otherwise the cached one is reused.
        if (changed || backCallback === Composer.Empty) {
            backCallback = BackPressedWrapper(onBackPressed)
            composer.updateRememberedValue(backCallback)
        }
        composer.endReplaceableGroup()

        // The callback is tied to the fragment's view lifecycle owner, not the fragment's own
        // lifecycle. The slot must hold a BackPressedWrapper for the cast to succeed.
        composer.call {
            DisposableEffect(backCallback) {
                val registered = onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner,
                    true,
                    backCallback as BackPressedWrapper,
                )
                onDispose { registered.remove() }
            }
        }

        val onRedirect = RedirectAction(fragment)
        // PrireRoUrlAction is a singleton object, shared across all passes.
        val onPrireRoUrl = PrireRoUrlAction
        // Third-party links reuse the same RedirectAction, so they open through the custom-tab
        // destination too.
        val onThirdParty = ThirdPartyButtonAction(fragment, onRedirect)

        // The key is Unit, which never changes between passes. onFinish is passed as onReady, so a
        // finished first layout with no stream view ends the task.
        val registration = LiveStreamRegistration(fragment, holder, onFinish)
        composer.call { DisposableEffect(Unit, registration) }

        // themedColorScheme is paired with LocalLiveStreamColors around the content lambda, which
        // gets the same callbacks built above.
        val content = composableLambda(
            composer,
            330080757,
            true,
            LiveStreamContentLambda(
                fragment,
                holder,
                onFinish,
                onBackPressed,
                onEnterPip,
                onRedirect,
                onPrireRoUrl,
                onThirdParty,
            ),
        )
        composer.call {
            CompositionLocalProvider(LocalLiveStreamColors provides themedColorScheme, content = content as @Composable () -> Unit)
        }
    }
}
