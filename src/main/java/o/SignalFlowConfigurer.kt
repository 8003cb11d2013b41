/*
 * Records the animation spec and the finished listener into the inspector's properties under those
 * names, so tooling can show how the modifier was configured; a null listener is stored as null.
 */
package o

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.IntSize

class SignalFlowConfigurer(private val animSpec: FiniteAnimationSpec<IntSize>, private val finishedListener: ((IntSize, IntSize) -> Unit)?) : Function1<InspectorInfo, Unit> {
    override fun invoke(info: InspectorInfo) {
        info.properties["animationSpec"] = animSpec
        info.properties["finishedListener"] = finishedListener
    }
}
