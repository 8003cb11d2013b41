/*
 * Composable column content showing a translated refresh label and a refresh icon in the same
 * color, with the icon rotating while the shared flag is true. The infinite transition is
 * remembered across recompositions, and reading the flag's value during composition recomposes
 * this content when the flag changes, so the target angle follows it.
 */
package com.prirero.android.offline

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.acura.travelhq.R
import androidx.compose.runtime.MutableState
import o.Translator

class RefreshIconContent(
    private val strings: Translator,
    private val color: Color,
    private val spin: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override operator fun invoke(scope: ColumnScope) {
        Text(
            strings.translate("offline.notification.refresh"),
            Modifier.padding(end = 8.dp),
            color = color
        )
        // The icon keeps turning while the flag is set.
        val transition = rememberInfiniteTransition()
        // With the flag false both ends are 0f, so the angle holds at 0; with it true the angle
        // runs linearly from 0 to 360 every 2000 ms, for example 90 at 500 ms, then starts again.
        val angle by transition.animateFloat(
            initialValue = 0f,
            targetValue = if (spin.value) 360f else 0f,
            animationSpec = infiniteRepeatable(tween(durationMillis = 2000, easing = LinearEasing))
        )
        // The null content description leaves the icon unannounced by accessibility services.
        Icon(
            painterResource(R.drawable.ic_offline_refresh),
            null,
            Modifier.rotate(angle),
            color
        )
    }

}
