package o

import androidx.compose.ui.semantics.SemanticsPropertyReceiver as TouchTargetInfo
import androidx.compose.ui.semantics.contentDescription

/**
 * Holds one fixed label and applies it to every target passed in.
 */
class IndicatorLineAction(private val write: String) : (TouchTargetInfo) -> Unit {
    override fun invoke(target: TouchTargetInfo) {
        target.contentDescription = write
    }
}
