package o

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.LiveStreamColors
import com.prirero.android.ui.livestream.model.Question

class QuestionItemContent(private val questions: List<Question>, private val lang: String, private val enabled: Boolean, private val onSelect: (String) -> Unit, private val changedFlags: Int, private val palette: LiveStreamColors) : (Any?, Any?, Any?, Any?) -> Any?
{
	override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any?
	{
		val itemScope = p1 as LazyItemScope
		val index = (p2 as Number).toInt()
		val composer = p3 as Composer
		val changed = (p4 as Number).toInt()
		// Slot bits 0xe hold the item scope's state; recomputed only when the caller left them
		// unset.
		var dirty = if ((changed and 0xe) == 0) (if (composer.changed(itemScope)) 4 else 2) or changed else changed
		if ((changed and 0x70) == 0)
		{
			dirty = dirty or (if (composer.changed(index)) 32 else 16)
		}
		// 146 is 2 + 16 + 128, with each of the first three slots reading "same". Only then, and
		// while skipping, is the row reused.
		if ((dirty and 0x2db) == 146 && composer.skipping)
		{
			composer.skipToGroupEnd()
		}
		else
		{
			if (isTraceInProgress())
			{
				// trace start for "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)" records nothing here
			}
			val question = questions[index]
			// Only slot 1 survives this mask, so the question's slot is always recomputed below.
			var questionDirty = dirty and 0xe
			if ((questionDirty and 0x70) == 0)
			{
				questionDirty = questionDirty or (if (!composer.changed(question)) 16 else 32)
			}
			// 144 is 16 + 128, meaning the question and the next slot are unchanged.
			if ((questionDirty and 0x2d1) == 144 && composer.skipping)
			{
				composer.skipToGroupEnd()
			}
			else
			{
				val shifted = changedFlags shr 3
				// The question's flags move down one slot to match questionItem's first parameter.
				// (compiled call: changed flags ((changedFlags shl 6) and 0x380000) or (((questionDirty shr 3) and 0xe) or (shifted and 0x380) or (shifted and 0x70000)), defaults 26)
				composer.call { QuestionListKt.questionItem(question, false, lang, null, null, enabled, onSelect) }
				// A 0.5 dp divider follows every row, drawn in palette color 1.
				composer.call { HorizontalDivider(thickness = 0.5f.dp, color = Color(palette.colors[1].value.toULong())) }
			}
		}
		return Unit
	}
}
