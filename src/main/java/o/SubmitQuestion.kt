package o

import app.LiveStreamViewModel
import app.UserMessage

suspend fun LiveStreamViewModel.submitQuestion(
    message: String,
    isAnonymous: Boolean
) {
    // With moderation on, questions skip the local rate limit and leave the attempt count
    // untouched.
    if (qnaModerationEnabled) {
        postQuestion(message, isAnonymous)
        return
    }

    // Reset attempt count if it's been at least a minute since last attempt
    if (System.currentTimeMillis() - lastAttemptTime >= 60_000) {
        attemptCount = 0
    }

    // Check rate limit based on user actions
    if (attemptCount >= 2 && System.currentTimeMillis() - lastAttemptTime < 60_000) {
        // Integer division truncates: 45,500 ms since the last attempt leaves 14,500 ms, shown as
        // 14 seconds.
        val secondsLeft = (60_000 - (System.currentTimeMillis() - lastAttemptTime)) / 1000
        val seconds = secondsLeft.toString()
        val text = translations.translate("qna.input.qna_limit")
            .replace("{0}", seconds)

        messages.value = messages.value + UserMessage(text)
    } else {
        // Only accepted questions count, so at most two pass per minute.
        attemptCount++
        lastAttemptTime = System.currentTimeMillis()
        postQuestion(message, isAnonymous, false)
    }
}
