package com.prirero.android.ui.livestream

import com.prirero.android.helpers.ContrastModeColor
import kotlin.jvm.internal.Intrinsics
import o.AppTheme
import o.AudioAttributesImplApi26Parcelizer
import o.`BringIntoViewRequesterImpl$bringIntoView$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMinWidth$1$2`
import o.LocalAppTheme
import o.LocalLiveStreamColors
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`OffsetKt$offset_VpY3zN4$$inlined$debugInspectorInfo$1`
import o.`SizeKt$createWrapContentSizeModifier$1`
import o.StreamViewStateHolder
import o.`TabRowDefaults$Divider$1`
import o.`TextFieldKeyInput$process$2$5`
import o.contrastModeHelper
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
    @Suppress("UNCHECKED_CAST", "MagicNumber")
    override fun invoke(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as `IntrinsicMeasureBlocks$VerticalMaxHeight$1`
        // Same skip rule as LiveStreamContentLambda: masked flags equal to 0b0010 and a composer
        // reporting true end the call early.
        if (((changedArg as Number).toInt() and 0b1011) == 0b0010 && composer.`MediaSessionCompat$Token`()) {
            composer.PlaybackStateCompat()
            return
        }

        val tracer = `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read
        if (tracer != null && tracer.IconCompatParcelizer()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.LiveStreamComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (LiveStreamComposeFragment.kt:66)",
                ""
            )
        }

        val theme = composer.write(LocalAppTheme) as AppTheme
        // In contrast mode the gradients are built from the contrast palette
        val themedColorScheme = if (theme.isContrastMode) {
            val helper = contrastModeHelper()
            val foreground1 = helper.getColor(ContrastModeColor.Foreground1)
            val foreground2 = helper.getColor(ContrastModeColor.Foreground2)
            val background3 = helper.getColor(ContrastModeColor.Background3)
            val background4 = helper.getColor(ContrastModeColor.Background4)
            // Each colour is widened to 64 bits and shifted left 32, so any sign-extended upper
            // bits fall off; for example 0xFF000000 becomes 0xFF00000000000000. In this mode
            // primaryColor takes the theme's accent colour and accentColor takes foreground1.
            defaultLiveStreamColors().copy(
                foregroundColors = listOf(
                    `TextFieldKeyInput$process$2$5`(foreground1.toLong().toULong() shl 32),
                    `TextFieldKeyInput$process$2$5`(foreground2.toLong().toULong() shl 32),
                    `TextFieldKeyInput$process$2$5`((4_294_177_779L.toULong() and 0xFFFFFFFFuL) shl 32),
                ),
                backgroundColors = listOf(
                    `TextFieldKeyInput$process$2$5`(background3.toLong().toULong() shl 32),
                    `TextFieldKeyInput$process$2$5`(background4.toLong().toULong() shl 32),
                ),
                primaryColor = theme.accentColor,
                accentColor = `TextFieldKeyInput$process$2$5`(foreground1.toLong().toULong() shl 32),
            )
        } else {
            // Outside contrast mode the default gradients stay and only the theme's primary and
            // accent colours are applied.
            defaultLiveStreamColors().copy(
                primaryColor = theme.primaryColor,
                accentColor = theme.accentColor,
            )
        }

        composer.RemoteActionCompatParcelizer(817125394)
        val stateTracer = `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.read
        if (stateTracer != null && stateTracer.IconCompatParcelizer()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.state.rememberLiveStreamViewState (LiveStreamViewState.kt:105)",
                ""
            )
        }
        // The key array is empty, so no input can invalidate the holder; the saver and factory
        // lambda are what this call uses to build or restore it.
        val holder = `BringIntoViewRequesterImpl$bringIntoView$1`.RemoteActionCompatParcelizer(
            arrayOf<Any>(),
            StreamViewStateHolder.saver(),
            null,
            { StreamViewStateHolder() },
            composer,
            3144,
            4,
        ) as StreamViewStateHolder
        composer.AudioAttributesImplApi21Parcelizer()

        // The result may be null; BackPressedAction checks it before calling.
        val cleanup = `TabRowDefaults$Divider$1`.read(composer)

        val onFinish = FinishAction(fragment)
        val onEnterPip = EnterPipModeAction(fragment)
        // onFinish must be built first because BackPressedAction captures it.
        val onBackPressed = BackPressedAction(holder, fragment, cleanup, onFinish)

        val onBackPressedDispatcher = fragment.requireActivity().onBackPressedDispatcher
        val viewLifecycleOwner = fragment.viewLifecycleOwner

        // Remembered back-press callback, recreated when onBackPressed changes
        composer.RemoteActionCompatParcelizer(1157296644)
        // onBackPressed is a new instance on every pass, so this check decides whether the cached
        // wrapper is kept.
        val changed = composer.RemoteActionCompatParcelizer(onBackPressed)
        var backCallback = composer.`MediaSessionCompat$ResultReceiverWrapper`()
        // A new wrapper is stored only when onBackPressed changed or the slot matches the
        // reference value; otherwise the cached one is reused.
        if (changed || backCallback === `IntrinsicMeasureBlocks$VerticalMaxHeight$1`.AudioAttributesCompatParcelizer.IconCompatParcelizer()) {
            backCallback = BackPressedWrapper(onBackPressed)
            composer.AudioAttributesCompatParcelizer(backCallback)
        }
        composer.AudioAttributesImplApi21Parcelizer()

        // The callback is tied to the fragment's view lifecycle owner, not the fragment's own
        // lifecycle. The slot must hold a BackPressedWrapper for the cast to succeed.
        `MediaBrowserCompat$CustomActionResultReceiver`.IconCompatParcelizer(
            onBackPressedDispatcher,
            viewLifecycleOwner,
            true,
            backCallback as (AudioAttributesImplApi26Parcelizer) -> Unit,
        )

        val onRedirect = RedirectAction(fragment)
        // PrireRoUrlAction is a singleton object, shared across all passes.
        val onPrireRoUrl = PrireRoUrlAction
        // Third-party links reuse the same RedirectAction, so they open through the custom-tab
        // destination too.
        val onThirdParty = ThirdPartyButtonAction(fragment, onRedirect)

        // The key is Unit, which never changes between passes. onFinish is passed as onReady, so a
        // finished first layout with no stream view ends the task.
        `OffsetKt$offset_VpY3zN4$$inlined$debugInspectorInfo$1`.read(
            Unit,
            LiveStreamRegistration(fragment, holder, onFinish),
            composer,
            0,
        )

        // themedColorScheme is paired with LocalLiveStreamColors around the content lambda, which
        // gets the same callbacks built above.
        `IntrinsicMeasureBlocks$VerticalMinWidth$1$2`.write(
            arrayOf(`SizeKt$createWrapContentSizeModifier$1`(LocalLiveStreamColors, themedColorScheme, true)),
            `MediaBrowserCompat$CustomActionResultReceiver`.write(
                composer,
                330080757,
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
            ),
            composer,
            56,
        )
    }
}
