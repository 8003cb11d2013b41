package o

class FocusPropertiesApplier internal constructor(
    private val finished: FocusSettings
) : (FocusTargets) -> Unit {
    /**
     * Applies the same canFocus setting to both targets, in order.
     */
    override fun invoke(targets: FocusTargets) {
        FocusWriter.write(targets.first, finished.canFocus, null)
        FocusWriter.write(targets.second, finished.canFocus, null)
    }
}
