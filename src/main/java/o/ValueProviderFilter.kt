package o

internal class ValueProviderFilter(
    private val pinnable: SaveRegistry
) : BringIntoViewFilter {

    /**
     * Accepts a value only when the registry reports that it can be saved.
     */
    override fun filter(value: Any): Boolean =
        pinnable.canSave(value)
}
