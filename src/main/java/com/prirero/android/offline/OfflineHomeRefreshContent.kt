package com.prirero.android.offline

import androidx.fragment.app.strictmode.FragmentStrictMode
import com.acura.travelhq.R
import kotlin.Unit
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import o.AnimationTransition
import o.BrandingOptions
import o.ComposeModifier
import o.ComposeSupport
import o.DpConverter
import o.Easings
import o.FirstLayoutWaiter
import o.IconViews
import o.OfflineHomeState
import o.RepeatableSpec
import o.RotationAnimation
import o.TextViews
import o.TransitionAnimator
import o.Translations
import o.TweenSpec

/**
 * Draws the refresh control: a translated label followed by a refresh icon that turns while source
 * reports it is refreshing.
 */
internal class OfflineHomeRefreshContent(
    private val screen: Translations,
    private val color: Long,
    private val source: OfflineHomeState,
) : Lambda<Unit>(3),
    Function3<FragmentStrictMode.IconCompatParcelizer, BrandingOptions, Int, Unit> {

    override fun invoke(receiver: FragmentStrictMode.IconCompatParcelizer, p2: BrandingOptions, p3: Int) {
        val screen = screen
        val color = color
        val source = source
        @Suppress("NAME_SHADOWING")
        var p2 = p2
        // Drawn again unless p3 masked with 0b1010001 equals 0b00010000 and p2 can skip.
        if ((p3 and 0b1010001 == 0b00010000).not() || !p2.canSkip()) {
            // The 8 dp padding on one side keeps a gap between the label and the icon drawn after
            // it.
            TextViews.text(
                screen.translate("offline.notification.refresh"),
                TransitionAnimator.padding(
                    ComposeModifier.EMPTY as ComposeModifier,
                    0.0f,
                    0.0f,
                    DpConverter.dp(8.0f),
                    0.0f,
                    11,
                ),
                color,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                null,
                p2,
                48,
                0,
                65528,
            )
            val composer = p2
            val color = color
            val clockwiseRotation = source

            // rotate the refresh icon a full turn while refreshing
            val animatable = RotationAnimation.rememberTransition(composer)
            // Target angle: 360 while refreshing, 0 otherwise. Changing isRefreshing changes the
            // target the rotation animates toward.
            val f: Float = if (clockwiseRotation.isRefreshing) 360f else 0f
            // Linear easing keeps the turning speed even, and the spec repeats with no end, so the
            // icon keeps turning while refreshing.
            val animationSpec: RepeatableSpec = ComposeSupport.infiniteRepeatable(
                ComposeSupport.tween(1000, 0, Easings.linear(), 2) as TweenSpec,
                null,
                0L,
                6,
            )
            val i = AnimationTransition.stability
            // Read on each composition and passed to rotate, so the icon follows the animated
            // angle.
            val rotation: FirstLayoutWaiter<Float> = RotationAnimation.animateRotation(animatable, f, animationSpec, composer)
            IconViews.icon(
                ComposeSupport.painterResource(R.drawable.ic_offline_refresh, composer),
                null,
                ComposeSupport.rotate(
                    ComposeModifier.EMPTY as ComposeModifier,
                    (rotation.currentValue() as Number).toFloat()
                ),
                color,
                p2,
                56,
                0,
            )
        } else {
            p2.skipToGroupEnd()
        }
    }
}
