package app

import java.util.concurrent.atomic.AtomicLong

/** What the live-stream screen is told to do once (LiveStreamViewModel.uiEvents): refresh or reload its stream. */
object RefreshEvent

object ReloadEvent

/** A poll answer is being sent / was sent (with either result). */
object PollSubmittingEvent

object PollSubmittedEvent

/** A document is being opened from the stream (o.openDocument), shown for a moment while the stream is live. */
object DocumentOpeningItem

/** Told for each live state without a running poll, without a highlighted question, or with a hard release (o.PollStateCollector). */
object NoPollItem

object NoHighlightedQuestionItem

object HardReleaseItem

/** The player's action (its controls) was asked for. */
object PlayerActionEvent

/** A message the live-stream screen shows (LiveStreamViewModel.messages) until removeMessage(id). */
data class UserMessage(val text: String, val id: Long = ids.incrementAndGet()) {
    private companion object {
        val ids = AtomicLong()
    }
}
