package o

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

/**
 * The live-stream screen's view state (LiveStreamComposeContent remembers it with [saver], so it outlives a
 * configuration change): whether the overlay is shown (back closes it first, BackPressedAction) and whether the
 * stream's first layout is done (FirstLayoutObserver).
 */
class StreamViewStateHolder(overlayShown: Boolean = false, firstLayoutDone: Boolean = false) {

    val isOverlayShown: MutableState<Boolean> = mutableStateOf(overlayShown)

    val isFirstLayoutDone: MutableState<Boolean> = mutableStateOf(firstLayoutDone)

    companion object {
        @JvmStatic
        fun saver(): Saver<StreamViewStateHolder, Any> = listSaver(
            save = { listOf(it.isOverlayShown.value, it.isFirstLayoutDone.value) },
            restore = { StreamViewStateHolder(it[0], it[1]) }
        )
    }
}
