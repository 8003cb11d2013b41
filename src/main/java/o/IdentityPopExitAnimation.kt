/*
 * A pop-exit animation whose transform returns the given instance unchanged.
 */
package o

internal object IdentityPopExitAnimation : PopExitAnimation {

    override fun transform(instance: RetainedInstance): RetainedInstance {
        return instance
    }
}
