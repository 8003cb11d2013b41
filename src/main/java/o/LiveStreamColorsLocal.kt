package o

import androidx.compose.runtime.staticCompositionLocalOf
import app.LiveStreamColors

/**
 * The live-stream screen's colours: LiveStreamComposeContent provides them from the theme (primary = the
 * theme's accent) or, in contrast mode, from the contrast palette; the screen (LiveStreamScreen) reads them.
 * Defaults: light text on a dark stage, content = foreground gradient, background = stage gradient.
 */
val LocalLiveStreamColors = staticCompositionLocalOf { defaultLiveStreamColors() }

fun defaultLiveStreamColors(): LiveStreamColors = LiveStreamColors(
    content = listOf(packed(0xFFFFFFFF), packed(0xFFB9BBBE), packed(0xFFF3F3F3)),
    background = listOf(packed(0xFF19191A), packed(0xFF2E2F31)),
    extras = emptyList(),
    primary = packed(0xFF1A73E8),
    onPrimary = packed(0xFFFFFFFF),
)

/** An ARGB colour as Compose's packed colour bits (the colour in the upper 32 bits). */
private fun packed(argb: Long): ColorFactory = ColorFactory(((argb and 0xFFFFFFFFL).toULong() shl 32).toLong())
