package app

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.prirero.android.models.AppScriptInfo
import o.ImageUrls
import o.call

/**
 * A Runnable that holds a dependency and a string value. Its companion provides a Compose function
 * that draws one supplementary item as a clickable row. That function takes the composer and its
 * change flags as explicit parameters.
 */
class SupplementaryRowTask(
    @JvmField val dependency: TaskDependency,
    @JvmField val value: String
) : Runnable {

    companion object {
        /**
         * Renders a clickable row with an optional icon and an optional label.
         * Clicking the row passes the item's name and app script to [onClick].
         */
        @JvmStatic
        fun toComposable(
            item: SupplementaryItem,
            onClick: (String, AppScriptInfo) -> Unit,
            composer: Composer,
            changed: Int
        ) {
            composer.call {
                // The whole padded row is the click target, so a tap on the icon, the label or the
                // empty space reports the same name and script.
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, bottom = 12.dp)
                        .clickable { onClick(item.name(), item.appScript) },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // takeUnless turns an empty URL into null, so both null and empty URLs skip
                    // the icon.
                    val iconUrl = item.iconUrl.takeUnless { it.isNullOrEmpty() }
                    if (iconUrl != null) {
                        val imageUrl = ImageUrls.resolve(iconUrl, null, false)
                        Image(
                            painter = rememberAsyncImagePainter(imageUrl),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp, 12.dp)
                        )
                    }
                    val text = item.text
                    // If both the icon and the label are skipped, the row still draws as an empty,
                    // clickable padded area.
                    if (!text.isNullOrEmpty()) {
                        // The 4dp start padding applies even when no icon precedes the label.
                        Text(
                            text = text,
                            modifier = Modifier.padding(start = 4.dp),
                            style = TextStyle(fontSize = 12.sp)
                        )
                    }
                }
            }
        }
    }

    override fun run() {
        ArrayList<Any?>(0)
    }
}
