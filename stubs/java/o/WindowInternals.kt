/* Stand-ins for renamed AndroidX window internals that the window pieces in o/ name; the served window library
 * holds none of them under a public name. Only the members those pieces call. */
package o

/** A feature of the display (a fold, a hinge). */
interface ScreenFeature

/** A posture change handed on to a runnable. */
class Direction(private val action: Runnable? = null) {
    companion object {
        @JvmStatic
        fun dispatch(direction: Direction) {
            direction.action?.run()
        }
    }
}

/** Translates the extension's window layout into the window library's, one folding feature for each fold or hinge. */
object WindowLayoutInfoMapper {
    @JvmStatic
    fun snapshot(
        activity: android.app.Activity,
        info: androidx.window.extensions.layout.WindowLayoutInfo,
    ): androidx.window.layout.WindowLayoutInfo =
        androidx.window.layout.WindowLayoutInfo(info.displayFeatures.map { ExtensionFold(it) })

    private class ExtensionFold(private val feature: androidx.window.extensions.layout.FoldingFeature) :
        androidx.window.layout.FoldingFeature {
        override val bounds: android.graphics.Rect get() = feature.bounds
        override val isSeparating: Boolean
            get() = feature.type == androidx.window.extensions.layout.FoldingFeature.TYPE_HINGE ||
                feature.state == androidx.window.extensions.layout.FoldingFeature.STATE_HALF_OPENED
        override val occlusionType: androidx.window.layout.FoldingFeature.OcclusionType
            get() = if (feature.type == androidx.window.extensions.layout.FoldingFeature.TYPE_HINGE && bounds.width() > 0 && bounds.height() > 0)
                androidx.window.layout.FoldingFeature.OcclusionType.FULL else androidx.window.layout.FoldingFeature.OcclusionType.NONE
        override val orientation: androidx.window.layout.FoldingFeature.Orientation
            get() = if (bounds.width() > bounds.height()) androidx.window.layout.FoldingFeature.Orientation.HORIZONTAL
                else androidx.window.layout.FoldingFeature.Orientation.VERTICAL
        override val state: androidx.window.layout.FoldingFeature.State
            get() = if (feature.state == androidx.window.extensions.layout.FoldingFeature.STATE_HALF_OPENED)
                androidx.window.layout.FoldingFeature.State.HALF_OPENED else androidx.window.layout.FoldingFeature.State.FLAT
    }
}
