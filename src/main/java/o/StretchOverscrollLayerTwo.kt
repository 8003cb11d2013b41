package o

import androidx.profileinstaller.ProfileInstallerInitializer.RemoteActionCompatParcelizer
import java.util.concurrent.CancellationException

class StretchOverscrollLayerTwo(
    private val commandScope: RemoteActionCompatParcelizer,
    private val velocityAnimationSpec: Source<OffsetValue>,
) {
    suspend fun run() {
        // When the waiter is ready, only a SizedSource spec is kept; anything else falls back to the default.
        val animation = if (commandScope.IconCompatParcelizer.waiter.ready()) {
            velocityAnimationSpec as? SizedSource ?: DefaultSource.create()
        } else {
            velocityAnimationSpec
        }
        // Cancellation during emit is swallowed, so run returns normally and read is left
        // unchanged.
        try {
            commandScope.IconCompatParcelizer.emit(
                OffsetValue.of(commandScope.write),
                animation,
            )
            // Reached only when emit completes without throwing.
            commandScope.read.set(false)
        } catch (_: CancellationException) {
        }
    }
}
