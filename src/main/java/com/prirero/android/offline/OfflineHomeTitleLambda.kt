/*
 * Title slot for the offline home screen. It draws AppTopBar with the translated title, two packed
 * colors converted by ColorFactory, and null as its last argument.
 */
package com.prirero.android.offline

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import o.AppTopBar
import androidx.compose.runtime.Composer
import o.ColorFactory
import o.call
import o.Translator

internal class OfflineHomeTitleLambda(
    private val screen: Translator,
    private val color1: Long,
    private val color2: Long,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        val screen = screen
        val color1 = color1
        val color2 = color2
        @Suppress("NAME_SHADOWING")
        var p1 = p1
        // Skips when p2 masked with 0b1011 equals 0b0010 while the composer is skipping. For
        // example, p2 = 0b0010 skips, and p2 = 0b0011 recomposes.
        if ((p2 and 0b1011 != 0b0010 || !p1.skipping)) {
            p1.call {
                AppTopBar(
                    screen.translate("offline.home.screen_title"),
                    ColorFactory.toColor(color1),
                    ColorFactory.toColor(color2),
                    null,
                )
            }
        } else {
            p1.skipToGroupEnd()
        }
    }
}
