package o

import kotlin.jvm.internal.Lambda

/**
 * Inspector lambda that records the spring spec and the finished listener as named properties.
 */
class SignalFlowConfigurer(private val animSpec: SpringAnimSpec<SizeValue>, private val finishedListener: ((SizeValue, SizeValue) -> Unit)?) : Lambda<Unit>(1), Function1<InspectorScope.InspectorInfo, Unit> {
    override fun invoke(info: InspectorScope.InspectorInfo) {
        info.properties.elements.add(PropertyElement("animationSpec", animSpec))
        info.properties.elements.add(PropertyElement("finishedListener", finishedListener))
    }
}
