/*
 * Fills a lazy list scope with one item per question. Index adapters turn each question's id into
 * its item key and give every item a null content type. QuestionItemContent renders the question
 * at each index and is wrapped as a composable lambda before reaching items.
 */
package o

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.LiveStreamColors
import com.prirero.android.ui.livestream.model.Question

class QuestionItemsBuilder internal constructor(private val questions: List<Question>, private val lang: String, private val enabled: Boolean, private val onSelect: (String) -> Unit, private val changedFlags: Int, private val palette: LiveStreamColors) : (Any?) -> Any?
{
	override fun invoke(p1: Any?): Any?
	{
		val listScope = p1 as LazyListScope
		val list = questions
		@Suppress("UNCHECKED_CAST")
		val key: ((Any?) -> Any?)? = QuestionIdSelector as (Any?) -> Any?
		val contentType: (Any?) -> Any? = NullItemFactory
		val size = list.size
		// key is assigned a non-null value just above, so keyMapper is always a ListItemInvoker.
		val keyMapper: ((Any?) -> Any?)? = if (key != null) ListItemInvoker(key, list) else null
		val contentTypeMapper = ListItemTypeMapper(contentType, list)
		val itemContent = QuestionItemContent(list, lang, enabled, onSelect, changedFlags, palette)
		// itemContent is the block's body before the block reaches items.
		val block = composableLambdaInstance(-632812321, true, itemContent)
		// The casts work because items passes Int indices, which both mappers read through Number.
		@Suppress("UNCHECKED_CAST")
		listScope.items(size, keyMapper as ((Int) -> Any)?, contentTypeMapper as (Int) -> Any?) { index -> block.invoke(this, index, currentComposer, 0) }
		return Unit
	}
}
