/*
 * Declares a listener for a GridLayout's start, cancel and end, with a factory that may return one
 * per layout or null, a default factory, and a do-nothing listener.
 */
package o

interface LayoutListener : GridLayout.Listener {
    /**
     * Width and index are fixed once placed, while range stays mutable and may be null.
     */
    class PlacedItem(
        @JvmField val width: WrapWidth,
        @JvmField val index: Int,
        @JvmField var range: RangeState<Any?>?
    )

    override fun onCancel(layout: GridLayout)
    override fun onStart(layout: GridLayout)
    override fun onEnd()

    interface Factory {
        fun create(layout: GridLayout): LayoutListener?

        class KeyInfo(
            @JvmField val key: Int,
            @JvmField val objectKey: Any?,
            @JvmField val location: Int,
            @JvmField val nodes: Int,
            private val index: Int
        )

        companion object {
            // The factory used when none is supplied creates listeners through
            // DefaultListenerFactory.
            @JvmField
            val Default: Factory = DefaultListenerFactory()
        }
    }

    companion object {
        @JvmField
        val NoOp: LayoutListener = object : LayoutListener {
            override fun onCancel(layout: GridLayout) {}
            override fun onStart(layout: GridLayout) {}
            override fun onEnd() {}
        }
    }
}
