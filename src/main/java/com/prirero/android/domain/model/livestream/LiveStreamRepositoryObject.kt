package com.prirero.android.domain.model.livestream

import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.Question

/** The state of the open live stream ([id]): the stream, its Q&A, audience figures, the current poll and progress flags. */
data class LiveStreamRepositoryObject(
    val id: String? = null,
    val stream: LiveStream? = null,
    val questions: List<Question>? = null,
    val highlightedQuestion: Question? = null,
    val interaction: Interaction? = null,
    val poll: Poll? = null,
    val finished: Boolean = false,
    val loaded: Boolean = false,
    /** The stream was released hard (o.PollStateCollector tells the screen); nothing here sets it. */
    val hardRelease: Boolean = false,
)
