/*
 * Returns true when questions exist and either no item is visible yet or the last visible index is
 * above zero and is the final one, such as index 4 of 5.
 */
package o

import androidx.compose.foundation.lazy.LazyListState
import com.prirero.android.ui.livestream.model.Question

class QuestionListCheck(
    private val cacheHolder: LazyListState, private val questionList: List<Question>
) : () -> Boolean {
    override fun invoke(): Boolean {
        val lastQuestionNumber = cacheHolder.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1

        return cacheHolder.layoutInfo.visibleItemsInfo.isEmpty()
                && questionList.isNotEmpty() || questionList.isNotEmpty() && lastQuestionNumber > 0 && lastQuestionNumber + 1 == questionList.size
    }
}
