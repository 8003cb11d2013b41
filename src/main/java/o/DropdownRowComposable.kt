/*
 * Draws each dropdown option through renderOption. Each option gets a click callback that is kept
 * across recompositions; it clears the boolean state, then passes the chosen value to onSelect.
 */
package o

/**
 * Menu content listing the dropdown's options; each option gets a remembered click callback.
 */
internal class DropdownRowComposable(
    private val dropdown: DiagnosticsItem.Dropdown,
    private val trace: DiagnosticsScreen,
    private val state: BooleanState<Boolean>,
    private val onSelect: (String) -> Unit,
    private val flags: Int,
) : (MenuScope, Composer, Int) -> Unit {

    override fun invoke(
        rowScope: MenuScope,
        composer: Composer,
        changed: Int,
    ) {
        // Renders unless changed and 0x51 equals 16 while the composer is skipping. Changed 16 can
        // skip, while changed 0 always renders.
        if ((changed and 0x51) != 16 || !composer.skipping) {
            val stateRef = state
            val writeRef = onSelect
            val destination = ArrayList<Unit>(
                (dropdown.options as? Collection<*>)?.size ?: 10
            )
            for (item in dropdown.options) {
                composer.startReplaceableGroup(511388516)
                // The callback is rebuilt only if state or onSelect changed or nothing was
                // remembered yet; otherwise the remembered instance is reused.
                var invalid = composer.changed(stateRef)
                invalid = invalid or composer.changed(writeRef)
                var callback = composer.rememberedValue()
                if (invalid || callback === Composer.Empty) {
                    callback = DropdownItemClickLambda(writeRef, stateRef)
                    composer.updateRememberedValue(callback)
                }
                composer.endReplaceableGroup()
                val clickCallback: (String) -> Unit = callback as (String) -> Unit
                // Only the bits of flags inside 896 are passed on to renderOption.
                trace.renderOption(item, clickCallback, composer, flags and 896)
                destination.add(Unit)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
