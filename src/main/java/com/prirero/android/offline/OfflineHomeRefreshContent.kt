/*
 * Row content for the offline refresh notice: a translated label with 8 dp end padding, followed
 * by a refresh icon. Both are tinted with the same packed color. The icon's rotation comes from an
 * infinite transition that turns it once per second only while the state's refreshing flag is
 * true. If Compose reports the inputs unchanged and the composer can skip, the whole group is
 * skipped.
 */
package com.prirero.android.offline

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.acura.travelhq.R
import kotlin.Unit
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer
import o.OfflineHomeState
import o.Translator
import o.call

internal class OfflineHomeRefreshContent(
    private val screen: Translator,
    private val color: Long,
    private val source: OfflineHomeState,
) : Lambda<Unit>(3),
    Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(receiver: RowScope, p2: Composer, p3: Int) {
        val screen = screen
        val color = color
        val source = source
        @Suppress("NAME_SHADOWING")
        var p2 = p2
        // Composes unless p3 masked with 0b1010001 equals exactly 0b0010000 while the composer is
        // skipping. For example, p3 = 0b0010000 with skipping true skips, while p3 = 0 always
        // composes.
        if ((p3 and 0b1010001 == 0b00010000).not() || !p2.skipping) p2.call {
            Text(
                screen.translate("offline.notification.refresh"),
                Modifier.padding(
                    end = 8.0f.dp,
                ),
                Color(color.toULong()),
            )
            val color = color
            val clockwiseRotation = source

            // rotate the refresh icon a full turn while refreshing
            val animatable = rememberInfiniteTransition()
            // When not refreshing, the transition still runs but animates from 0 to 0, so the icon
            // stays still. The remembered transition is called in both cases, which keeps the
            // composition's remember calls in the same order.
            val f: Float = if (clockwiseRotation.refreshing) 360f else 0f
            // A 1000 ms linear tween with no delay, repeated in the default restart mode, gives
            // one full turn per second at constant speed.
            val animationSpec: InfiniteRepeatableSpec<Float> = infiniteRepeatable(
                tween<Float>(1000, 0, LinearEasing) as TweenSpec<Float>,
            )
            // Reading rotation.value inside Modifier.rotate makes this scope recompose on every
            // animation frame.
            val rotation: State<Float> = animatable.animateFloat(0f, f, animationSpec)
            Icon(
                painterResource(R.drawable.ic_offline_refresh),
                null,
                Modifier.rotate(
                    (rotation.value as Number).toFloat()
                ),
                Color(color.toULong()),
            )
        } else {
            p2.skipToGroupEnd()
        }
    }
}
