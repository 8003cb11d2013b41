package o

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Keeps [state] updated with the key of the first listed entry that is in [questionIds],
 * leaving out the entries cut off at either edge.
 */
suspend fun ValueCollectionJob(
    store: QuestionStore,
    state: MutableState<String?>,
    questionIds: List<String>
) {
    snapshotFlow<String?> {
        // While either holds, the current value is re-emitted, so state stays unchanged.
        if (store.pending.isActive() || TaskQueue.isReady()) {
            state.value
        } else {
            val entries = store.source.current().entries()
            val layout = store.source.current()
            entries.toMutableList()
                .run {
                    if (isNotEmpty()) {
                        val lastQuestion = last()
                        // Last entry is dropped when 0.85 × its sum exceeds both margins: sum 100
                        // gives 85 > 80 for margins 30 and 50.
                        if (
                            (lastQuestion.AudioAttributesCompatParcelizer() + lastQuestion.RemoteActionCompatParcelizer()) * 0.85 > layout.getMarginStart() + layout.getMarginEnd()
                        ) {
                            removeLast()
                        }

                        firstOrNull()?.let { firstQuestion ->
                            if (firstQuestion.AudioAttributesCompatParcelizer() * 0.85 < layout.getMarginEnd()) {
                                removeFirst()
                            }
                        }

                        // Null when no kept entry matches or the key is not a String.
                        firstOrNull { questionIds.contains(it.IconCompatParcelizer()) }?.IconCompatParcelizer() as? String
                    } else state.value
                }
        }
    }
        .distinctUntilChanged()
        .collect { state.value = it }
}
