package o

class TransitionHelper {
    @JvmField
    var payload: Any? = null
    private var listener: Listener? = null
    @JvmField
    var counter = 0

    internal constructor(listener: Listener) {
        payload = Any()
        this.listener = listener
        counter = 0
    }

    constructor()

    // Hands out the same spec for every component.
    class UniformSpecs internal constructor(primary: Float, secondary: Float) : ComponentSpecs {
        private val spec = FloatComponentSpec(primary, secondary)

        // Every index returns the same instance, and the index is never checked.
        override fun get(index: Int): ComponentSpec = spec
    }

    // Builds one spec per component, seeded with that component's value.
    class PerComponentSpecs internal constructor(mode: ComponentMode, primary: Float, secondary: Float) : ComponentSpecs {
        /**
         * Specs are built once, one per component of the mode; an index outside 0 until
         * mode.size() throws.
         */
        private val specs = (0 until mode.size()).map { index ->
            FloatComponentSpec(primary, secondary, mode.get(index))
        }

        override fun get(index: Int): ComponentSpec = specs[index]
    }

    companion object {
        // The track works in nanoseconds, so the millisecond time is scaled up first.
        @JvmStatic
        fun <V : ComponentMode> interpolate(
            canvas: KeyframeTrack<V>,
            startTime: Long,
            startValue: V,
            endValue: V,
            target: V,
        ): V {
            // The track takes nanoseconds, so 16 ms becomes 16,000,000.
            return canvas.interpolate(startTime * 1000000L, startValue, endValue, target)
        }
    }
}
