package polling

import shared.WordCloudState

/**
 * A word-cloud poll as Polling.showWordCloud shows it (written from its callers): its [title] (the question), the node's
 * words and colours ([results]), the words this user sent, and whether its answer bar is hidden.
 */
data class WordCloudPoll(
    val title: String?,
    val results: WordCloudState?,
    val submittedWords: List<String>,
    val isHidden: Boolean,
) {
    /** The answer bar's part (o.WordCloudContentLambda → o.PollsKt.pollWordCloud): the question and the words sent. */
    val wordCloud: AnswerBar? get() = AnswerBar(title, submittedWords)

    class AnswerBar(val title: String?, val entries: List<String>)
}
