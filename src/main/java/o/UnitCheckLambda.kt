package o

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Stateless singleton whose invoke ignores its SemanticsPropertyReceiver and does nothing.
 */
object UnitCheckLambda : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(info: SemanticsPropertyReceiver) {}
}
