/*
 * Wraps each Component that delegate creates in a WrappedComponent with the given options.
 */
package o

class FeedVideoWrapper(private val delegate: Component.Factory, private val fling: ComponentOptions) :
    Component.Factory {
    override fun create(parentContext: Component.Configuration): Component {
        val process = delegate.create(parentContext)
        return WrappedComponent(process, fling)
    }
}
