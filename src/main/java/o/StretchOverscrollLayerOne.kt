/*
 * Emits an offset built from the scope's write value, then clears the scope's read flag.
 */
package o

import androidx.profileinstaller.ProfileInstallerInitializer.RemoteActionCompatParcelizer

class StretchOverscrollLayerOne(
    private val commandScope: RemoteActionCompatParcelizer,
) {
    suspend fun run() {
        commandScope.IconCompatParcelizer.emit(OffsetValue.of(commandScope.write))
        // Runs only after the suspending emit returns, so if emit throws or is cancelled, read is
        // left unchanged.
        commandScope.read.set(false)
    }
}
