/*
 * Computes a display height for an image whose width is `count`, from the painter's loaded image.
 * It returns null while the painter is in any state other than Success, so the caller can choose
 * its own height until the image loads.
 */
package com.prirero.android.offline

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import coil.compose.AsyncImagePainter

internal class OfflineHomeMaxHeightCalculator(
    private val panel: AsyncImagePainter,
    private val count: Int,
) : Lambda<Float?>(0), Function0<Float?> {

    override fun invoke(): Float? {
        val panel = this.panel

        // height from the loaded image's aspect ratio, at most count / 2.15 but never below 45
        val memorySize = panel.state
        return if (memorySize is AsyncImagePainter.State.Success) {
            val size = memorySize.painter.intrinsicSize
            val count = this.count.toFloat()
            // For count 400 and a 1000x500 image, the ratio gives 200 and the cap gives about
            // 186.05, so the result is 186.05. A 1000x50 image gives 20, which is raised to 45.
            Math.max(
                45f,
                Math.min(
                    (size.height / size.width) * count,
                    count / 2.15f,
                ),
            )
        } else {
            null
        }
    }
}
