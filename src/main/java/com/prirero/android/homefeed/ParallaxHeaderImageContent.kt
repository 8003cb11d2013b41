/*
 * Draws a full-width header image in a lazy list item, loaded with Coil from the resolved URL. A
 * remembered provider turns the painter's load state and the screen width into a height cap. A
 * derived state re-reads that cap as loading finishes, and the image is cropped to fill a box at
 * least 45 dp tall and no taller than the cap.
 */
package com.prirero.android.homefeed

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import kotlin.Unit
import kotlin.jvm.functions.Function3
import o.ImageUrls
import o.call

internal class ParallaxHeaderImageContent(private val url: String) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips the body when the flags mark nothing changed and the composer allows skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        composer.call {
            val resolvedUrl = ImageUrls.resolve(url, null, false)
            val builder = ImageRequest.Builder(LocalContext.current)
            // WRITE_ONLY stores the decoded image in the memory cache under the resolved URL but
            // does not read from that cache for this request.
            builder.memoryCachePolicy(CachePolicy.WRITE_ONLY)
            builder.data(resolvedUrl)
            builder.memoryCacheKey(resolvedUrl)
            val sizedBuilder = builder.size(Size.ORIGINAL)
            sizedBuilder.scale(Scale.FIT)
            val request = sizedBuilder.build()
            val painter = rememberAsyncImagePainter(request, LocalContext.current.imageLoader)
            val intValue = (LocalConfiguration.current as Configuration).screenWidthDp
            // The height provider is rebuilt only when the painter or the screen width changes
            val maxHeightProvider = remember(painter, intValue) {
                {
                    val painterState = painter.state
                    val success = painterState as? AsyncImagePainter.State.Success
                    if (success != null) {
                        val intrinsicSize = success.painter.intrinsicSize
                        // Example: a 1000×500 image on a 400 dp screen gives 0.5 × 400 = 200,
                        // which is then capped at 400 / 2.15 ≈ 186.05.
                        val aspectRatio = intrinsicSize.height / intrinsicSize.width
                        val screenWidth = intValue.toFloat()
                        // Image height at full width, at least 45 and at most the screen width / 2.15
                        Math.max(45f, Math.min(aspectRatio * screenWidth, screenWidth / 2.15f))
                    } else {
                        // Before the load succeeds, or if it fails, the provider yields null.
                        null
                    }
                }
            }
            // derivedStateOf re-evaluates the provider when the painter state it reads changes, so
            // the height follows the load result.
            val maxHeight = remember(maxHeightProvider) { derivedStateOf(maxHeightProvider) }
            val contentScale = ContentScale.Crop
            val fullWidth = Modifier.fillMaxWidth()
            val minHeight = 45.0f.dp
            val floatValue = maxHeight.value
            // Null falls back to 45, so the header stays at 45 dp until the image loads; a cap of
            // 186.05 truncates to 186 dp.
            val headerModifier = fullWidth.heightIn(minHeight, (floatValue?.toInt() ?: 45).toFloat().dp)
            Image(painter, null, headerModifier, contentScale = contentScale)
        }
    }

}
