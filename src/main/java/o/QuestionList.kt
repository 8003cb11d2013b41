package o

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.prirero.android.ui.livestream.model.Question

/**
 * The Q&A list's question row (o.QuestionItemContent calls it for each row, with its first optional arguments left out):
 * the question (bold when [highlighted]) and its up-votes; while [enabled], a tap selects it ([onSelect] with its id).
 * [lang] is the list's language; [modifier] and [trailing] are the row's outer modifier and a text after the votes.
 */
object QuestionListKt {
    @Composable
    fun questionItem(
        question: Question,
        highlighted: Boolean = false,
        lang: String,
        modifier: Modifier? = null,
        trailing: String? = null,
        enabled: Boolean,
        onSelect: (String) -> Unit,
    ) {
        val text = LocalLiveStreamColors.current.content.first().color
        Row(
            (modifier ?: Modifier).fillMaxWidth().clickable(enabled = enabled) { onSelect(question.id) }.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                question.question.orEmpty(),
                color = text,
                fontWeight = if (highlighted) FontWeight.Bold else null,
                modifier = Modifier.weight(1f),
            )
            Text("${question.votes}" + trailing.orEmpty(), color = text)
        }
    }
}
