package o

import androidx.compose.ui.semantics.SemanticsPropertyReceiver as TouchTargetInfo

/**
 * Stateless singleton whose invoke ignores its TouchTargetInfo and does nothing.
 */
object UnitCheckLambda : Function1<TouchTargetInfo, Unit> {
    override fun invoke(info: TouchTargetInfo) {}
}
