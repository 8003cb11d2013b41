package o

/**
 * Resets the boolean state, then forwards the selected value to the callback.
 */
internal class DropdownItemClickLambda(
    private val callback: (String) -> Unit,
    private val state: BooleanState<Boolean>
) : (String) -> Unit {

    override fun invoke(selected: String) {
        // The flag is cleared before the callback runs, so it is already false if the callback
        // throws.
        DiagnosticsScreen.setFlag(state, false)
        callback.invoke(selected)
    }
}
