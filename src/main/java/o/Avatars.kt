package o

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImagePainter

/** The round picture of a person. */
object Avatars {
    /**
     * Draws [painter]'s image in a circle of [size]; until it has loaded (or when it fails) the circle
     * shows [initials] on [background], when given.
     */
    @Composable
    fun avatar(
        size: Dp,
        painter: AsyncImagePainter,
        name: String,
        modifier: Modifier = Modifier,
        initials: String? = null,
        background: Color = Color.LightGray
    ) {
        Box(modifier.size(size).clip(CircleShape).background(background), contentAlignment = Alignment.Center) {
            if (painter.state !is AsyncImagePainter.State.Success && !initials.isNullOrEmpty()) {
                Text(initials, color = Color.DarkGray)
            }
            Image(painter, name, Modifier.size(size), contentScale = ContentScale.Crop)
        }
    }
}
