package o

class LifecycleRegistration(
    private val lifecycleOwner: LifecycleOwnerHolder,
    private val observer: LifecycleEventListener
) : Cancellable {
    /**
     * Must receive the same observer instance that was added, or removal does nothing.
     */
    override fun dispose() {
        lifecycleOwner.getLifecycle().removeObserver(observer as LifecycleListener)
    }
}
