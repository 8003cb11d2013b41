/*
 * Remembers pager state that survives saved-state restoration, starting at page 0, and wraps a
 * Kotlin function as a Runnable.
 */
package o

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import com.google.accompanist.pager.PagerState

/**
 * Remembers a saveable [PagerState] starting at page 0.
 */
@Composable
fun rememberPagerState(): PagerState {
  // The saver restores the current page after recreation.
  return rememberSaveable(saver = PagerState.Saver) {
    PagerState(0)
  }
}

class SnapshotRunnable(@JvmField val command: () -> Unit) : Runnable {
  override fun run() {
    command()
  }
}
