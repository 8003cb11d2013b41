package o

import com.prirero.android.ui.livestream.model.Question

class QuestionListCheck(
    private val cacheHolder: CacheHolder, private val questionList: List<Question>
) : () -> Boolean {
    override fun invoke(): Boolean {
        val lastQuestionNumber = cacheHolder.karaokeMode.snapshot().items().lastOrNull()?.write() ?: -1

        return cacheHolder.karaokeMode.snapshot().items().isEmpty()
                && questionList.isNotEmpty() || questionList.isNotEmpty() && lastQuestionNumber > 0 && lastQuestionNumber + 1 == questionList.size
    }
}
