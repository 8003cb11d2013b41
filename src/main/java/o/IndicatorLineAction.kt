/*
 * Compose semantics block that sets the receiver's content description to the string given at
 * construction.
 */
package o

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class IndicatorLineAction(private val write: String) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(target: SemanticsPropertyReceiver) {
        target.contentDescription = write
    }
}
