package o

import androidx.compose.animation.core.FiniteAnimationSpec as SpringAnimSpec
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.IntSize as SizeValue

/**
 * Inspector lambda that records the spring spec and the finished listener as named properties.
 */
class SignalFlowConfigurer(private val animSpec: SpringAnimSpec<SizeValue>, private val finishedListener: ((SizeValue, SizeValue) -> Unit)?) : Function1<InspectorInfo, Unit> {
    override fun invoke(info: InspectorInfo) {
        info.properties["animationSpec"] = animSpec
        info.properties["finishedListener"] = finishedListener
    }
}
