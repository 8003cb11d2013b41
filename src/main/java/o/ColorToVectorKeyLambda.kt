/*
 * Passes true to the key command when the checkbox state differs from ButtonHelpers' default
 * value, otherwise false.
 */
package o

internal class ColorToVectorKeyLambda(
    private val state: TriStateCheckboxState
) : (KeyCommand) -> Unit {

    override fun invoke(command: KeyCommand) {
        val position = state.value
        command.update(!ButtonHelpers.matches(position, ButtonHelpers.defaultValue()))
    }
}
