package common

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.TextUnit

/** A text written in HTML (a session's description), shown with its styles and links. */
@Composable
fun RichText(text: String, color: Color, fontSize: TextUnit, modifier: Modifier = Modifier) {
    val styled = remember(text) { AnnotatedString.fromHtml(text) }
    Text(text = styled, color = color, fontSize = fontSize, modifier = modifier)
}
