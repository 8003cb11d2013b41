/*
 * Draws a horizontal bar of moderator buttons with Compose. ModeratorRow walks a group's buttons
 * and places one ModeratorButton per entry, handing each the group's id. Tapping a button passes
 * that id and the button's action to onModerate. The class holds a ModeratorListener and
 * implements Runnable.
 */
package o

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.prirero.android.models.AppScriptInfo
import coil.compose.rememberAsyncImagePainter as rememberUrlPainter
import java.util.Collections
import o.ImageUrls.resolve as resolveImageUrl

class ModeratorButtonRow(
    @JvmField val listener: ModeratorListener
) : Runnable {

    companion object {
        @JvmStatic
        @Composable
        fun ModeratorRow(
            group: ModeratorButtons, onModerate: (id: String, info: AppScriptInfo?) -> Unit
        ) {
            Row(modifier = Modifier.padding(top = 16.dp)) {
                for (moderator in group.buttons) {
                    // Every button in the group gets the same name from group.id(), so the
                    // callback tells the group apart by id and the button by its action.
                    ModeratorButton(
                        name = group.id(),
                        moderator = moderator,
                        onModerate = onModerate
                    )
                }
            }
        }

        @JvmStatic
        @Composable
        fun RowScope.ModeratorButton(
            name: String,
            moderator: ModeratorButton,
            onModerate: (id: String, info: AppScriptInfo?) -> Unit
        ) {
            // A selected button gets a light grey fill; any other stays transparent, showing no
            // circle.
            val enabledColor = when (moderator.isSelected) {
                true -> Color(0xFFF2F2F2)
                else -> Color.Transparent
            }

            // clickable comes before padding, so the touch area covers the padded circle.
            // weight(1f) on every button splits the row width evenly: three buttons get a third
            // each.
            Row(
                modifier = Modifier
                    .clickable(onClick = {
                        onModerate(name, moderator.action)
                    })
                    .background(enabledColor, CircleShape)
                    .padding(8.dp)
                    .weight(1f, fill = true),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = rememberUrlPainter(resolveImageUrl(moderator.imageUrl)),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
                // A null label becomes empty text, so the button shows only its icon.
                val label = moderator.label ?: ""
                Text(text = label)
            }
        }
    }

    override fun run() {
        Collections.emptyList<ModeratorButton>()
    }
}
