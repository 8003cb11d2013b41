/*
 * Holds a mutable cursor for RecyclerView layout passes and a Compose image element for feed items
 * that loads a URL with Coil. ItemLayoutState carries only public fields plus a bounds check and a
 * debug string, so callers set and read it directly. FeedImage builds one painter per composition,
 * derives the shown aspect ratio from the loaded bitmap, and routes clicks either to a player or
 * to a fullscreen-image destination. A load error hides the whole element, play icon included,
 * until the URL changes.
 */
package o

import android.content.Context
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.feed.FullscreenImageFragment
import com.prirero.android.helpers.FeedHelper

class ItemLayoutState {

    @JvmField
    var itemDirection: Int = 0

    @JvmField
    var layoutDirection: Int = 0

    @JvmField
    var startLine: Int = 0

    @JvmField
    var endLine: Int = 0

    @JvmField
    var unbounded: Boolean = false

    @JvmField
    var locked: Boolean = false

    /**
     * Valid only when currentPosition is in [0, itemCount): with 5 items, 4 passes, while 5 and -1
     * fail.
     */
    fun isCurrentPositionValid(state: RecyclerView.State): Boolean {
        var pos = currentPosition
        return if (pos >= 0) {
            // Item count of the state, taking pre-layout into account: pre-layout still sees the old
            // adapter, so the limit is the previous count minus the invisible items deleted since then.
            val limit = state.itemCount
            pos < limit
        } else {
            false
        }
    }

    /**
     * Uses the "m"-prefixed labels and leaves out unbounded, locked and active.
     */
    override fun toString(): String {
        return buildString {
            append("LayoutState{mAvailable=")
            append(available)
            append(", mCurrentPosition=")
            append(currentPosition)
            append(", mItemDirection=")
            append(itemDirection)
            append(", mLayoutDirection=")
            append(layoutDirection)
            append(", mStartLine=")
            append(startLine)
            append(", mEndLine=")
            append(endLine)
            append('}')
        }
    }

    @JvmField
    var available: Int = 0

    /**
     * The only field that starts true; every other field starts at 0 or false.
     */
    @JvmField
    var active: Boolean = true

    @JvmField
    var currentPosition: Int = 0
}

@Composable
fun FeedImage(
    imageUrl: String,
    caption: String?,
    title: String?,
    aspectRatio: Float?,
    showPlayIcon: Boolean = false
) {
    // Keyed on imageUrl, so a new URL resets a hidden image to visible and tries the load again.
    var showImage by remember(imageUrl) { mutableStateOf(true) }
    val resolvedUrl = ImageUrls.resolve(imageUrl, null, false)
    val context: Context = LocalContext.current
    // Size.ORIGINAL makes the loaded painter report the image's real pixel size, which the ratio
    // below depends on.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(resolvedUrl)
            .scale(Scale.FILL)
            .size(Size.ORIGINAL)
            .listener(onError = { _, _ -> showImage = false })
            .build()
    )
    val view: View = LocalView.current
    // Width / height of the loaded image, 1 while it isn't loaded
    val imageRatio = derivedStateOf {
        val success = painter.state as? AsyncImagePainter.State.Success
        if (success != null) {
            // Reading painter.state inside derivedStateOf makes the ratio update once loading
            // ends; a 1200x800 image gives 1.5.
            success.painter.intrinsicSize.width / success.painter.intrinsicSize.height
        } else {
            1f
        }
    }
    if (showImage) {
        val contentScale = ContentScale.Crop
        val imageModifier = Modifier
            .clickable {
                // The caption test here matches the first case of the ratio below, so a captioned
                // item both gets the 16:9 frame and opens the player.
                val foundActivity: PrireRoActivity? = ActivityFinder.findActivity(view)
                // Without a PrireRoActivity behind the view the click does nothing.
                if (foundActivity != null) {
                    if (!caption.isNullOrEmpty()) {
                        FeedHelper.openPlayer(foundActivity, title, caption)
                    } else {
                        // The request data is the resolved URL, so the fullscreen screen gets the
                        // same address that was loaded here.
                        val imageData = painter.request.data.toString()
                        view.findNavController().navigate(
                            R.id.to_fragment_fullscreen_image,
                            FullscreenImageFragment.fullscreenArgs(imageData),
                            null,
                            null
                        )
                    }
                }
            }
            .padding(top = 8.dp)
            .fillMaxWidth()
        // Videos are shown 16:9; images use their own ratio when wider than tall
        val ratio = when {
            !caption.isNullOrEmpty() -> 1.7777778f
            // Only landscape images keep their own ratio: 1.5 stays 1.5, while a 0.75 portrait
            // image falls through to the aspectRatio argument, or to a square without one; Crop
            // then fills that box.
            imageRatio.value > 1f -> imageRatio.value
            aspectRatio != null -> aspectRatio
            else -> 1f
        }
        Image(
            painter = painter,
            contentDescription = null,
            modifier = imageModifier.aspectRatio(ratio),
            contentScale = contentScale
        )
        // Needs both the flag and a non-empty caption, so an image without a caption never shows
        // the icon even when showPlayIcon is true.
        if (showPlayIcon && !caption.isNullOrEmpty()) {
            Icon(
                painter = painterResource(R.drawable.ic_play),
                contentDescription = "Play full screen video",
                modifier = Modifier
                    .size(56.dp)
                    .background(Color(0x61000000), CircleShape),
                tint = Color.White
            )
        }
    }
}
