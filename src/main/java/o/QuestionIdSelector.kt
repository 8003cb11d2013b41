/*
 * Returns a question's id, which QuestionItemsBuilder uses as each item's key.
 */
package o

import com.prirero.android.ui.livestream.model.Question

internal object QuestionIdSelector : (Question) -> Any?
{
	override fun invoke(p1: Question): Any?
	{
		return p1.id
	}
}
