package o

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.whenStateAtLeast

/**
 * Runs block against the scope's lifecycle at RESUMED; run suspends until runWhileInState returns.
 */
class FontLoadLifecycleJob(
        private val scope: FontLoadScope,
        private val block: suspend CoroutineScope.() -> Unit
) {
    suspend fun run() {
        val lifecycle = scope.lifecycle

        // Hands the block to the lifecycle at RESUMED on the immediate main dispatcher.
        withContext(Dispatchers.Main.immediate) {
            lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED, block)
        }
    }
}
