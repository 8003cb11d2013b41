/*
 * Writes the finished FocusProperties' canFocus flag to both the first and second target through
 * FocusWriter, passing null last.
 */
package o

import androidx.compose.ui.focus.FocusProperties

class FocusPropertiesApplier internal constructor(
    private val finished: FocusProperties
) : (FocusTargets) -> Unit {
    override fun invoke(targets: FocusTargets) {
        FocusWriter.write(targets.first, finished.canFocus, null)
        FocusWriter.write(targets.second, finished.canFocus, null)
    }
}
