package com.prirero.android.homefeed

import android.content.Context
import android.content.res.Configuration
import androidx.preference.PreferenceGroup
import coil.request.CachePolicy
import coil.size.Scale
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3
import library.AndroidLocals
import library.AppComponents
import library.Composer
import library.ContentScaling
import library.DerivedStates
import library.Dps
import library.ImagePainter
import library.ImagePainters
import library.ImageRequest
import library.ImageSizes
import library.Images
import library.Modifier
import library.Painter
import library.SizeModifiers
import library.Sizes
import library.UrlResolver
import library.ValueState

/**
 * Header image whose height follows the loaded image's aspect ratio, within fixed bounds.
 */
internal class ParallaxHeaderImageContent(private val url: String) : Function3<PreferenceGroup.IconCompatParcelizer, Composer, Int, Unit> {
    override fun invoke(scope: PreferenceGroup.IconCompatParcelizer, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        val resolvedUrl = UrlResolver.resolve(url, AppComponents.getUrlOptions(), false)
        val builder = ImageRequest.Builder(composer.consume(AndroidLocals.getLocalContext()) as Context)
        // With WRITE_ONLY, each load is fetched fresh and only written to the cache, never read
        // from it.
        builder.cachePolicy = CachePolicy.WRITE_ONLY
        builder.data = resolvedUrl
        builder.cacheKey = resolvedUrl
        // The original size keeps the intrinsic size true to the image, and the aspect ratio
        // depends on it.
        val sizedBuilder = builder.size(ImageSizes.ORIGINAL)
        sizedBuilder.scale = Scale.FIT
        val request = sizedBuilder.build()
        val painter = ImagePainters.rememberImagePainter(request, AppComponents.getImageLoader(), null, null, null, 0, composer, 72, 60)
        val intValue = (composer.consume(AndroidLocals.getLocalConfiguration()) as Configuration).screenWidthDp
        composer.startReplaceableGroup(511388516)
        val painterChanged = composer.changed(painter)
        val widthChanged = composer.changed(intValue)
        var maxHeightProvider = composer.rememberedValue()
        // The height provider is rebuilt only when the painter or the screen width changes
        if (painterChanged || widthChanged || maxHeightProvider === Composer.Companion.getEmpty()) {
            maxHeightProvider = object : Function0<Float?> {
                override fun invoke(): Float? {
                    val painterState = (painter.state as ValueState).getValue() as ImagePainter.PainterState?
                    val success = painterState as? ImagePainter.PainterState.Success
                    return if (success != null) {
                        val intrinsicSize = success.painter.getIntrinsicSize()
                        val aspectRatio = Sizes.height(intrinsicSize) / Sizes.width(intrinsicSize)
                        // Worked example: a 1000x500 image on a 400dp screen gives 0.5 * 400 =
                        // 200. The cap is 400 / 2.15 ≈ 186.05, so the result is 186.05.
                        val screenWidth = intValue.toFloat()
                        // Image height at full width, at least 45 and at most the screen width / 2.15
                        Math.max(45f, Math.min(aspectRatio * screenWidth, screenWidth / 2.15f))
                    } else {
                        // Until the load succeeds there is no ratio, so the header stays at 45dp.
                        null
                    }
                }
            }
            composer.updateRememberedValue(maxHeightProvider)
        }
        composer.endReplaceableGroup()
        // A derived state re-reads the painter state, so the height updates once loading succeeds.
        val maxHeight = DerivedStates.derivedStateOf(maxHeightProvider as Function0<Float?>)
        val contentScale = ContentScaling.Companion.getCrop()
        val fullWidth = SizeModifiers.fillMaxWidth(Modifier.Companion)
        val minHeight = Dps.of(45.0f)
        val floatValue = maxHeight.getValue() as Float?
        val headerModifier = SizeModifiers.heightIn(fullWidth, minHeight, Dps.of((floatValue?.toInt() ?: 45).toFloat()))
        Images.image(painter as Painter, null, headerModifier, null, contentScale, 0.0f, null, composer, 24624, 104)
    }

}
