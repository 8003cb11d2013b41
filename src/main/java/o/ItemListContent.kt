package o

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.AppScriptInfo

/** One card of a home-feed widget's row (common.WidgetState.rows): its title and image, and the app script a tap runs. */
class RowItem(val id: String, val title: String?, val imageUrl: String?, val action: AppScriptInfo?)

/**
 * The home feed's item composables (the first commit's o/LazyItemsLambda.kt calls in here; their feed item itself is
 * drawn by HomeFeedComposeFragment.toComposable).
 */
object ItemListContent {

    /** A widget's card: its image above its title; a tap hands the card's id and script to [action], the feed's onExecute. */
    @Composable
    fun itemRow(item: RowItem, action: (String, AppScriptInfo?) -> Unit, modifier: Modifier) {
        val textColor = LocalThemeColors.current.colorFor(Color.Unspecified, ContrastModeColor.Foreground1, true)
        Column(modifier.clickable { action(item.id, item.action) }.padding(vertical = 8.dp)) {
            item.imageUrl?.let { url ->
                Image(
                    rememberAsyncImagePainter(ImageUrls.resolve(url)),
                    item.title,
                    Modifier.fillMaxWidth().height(64.dp),
                    contentScale = ContentScale.Crop
                )
            }
            item.title?.let { Text(it, color = textColor, maxLines = 2, overflow = TextOverflow.Ellipsis) }
        }
    }
}
