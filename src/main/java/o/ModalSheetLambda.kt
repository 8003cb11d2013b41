/*
 * Supplies a placement block that places the given Placeable at offset (0, 0), with a z-index
 * taken from ValueChangeOriginal.zIndexOf(original).
 */
package o

import androidx.compose.ui.layout.Placeable

class ModalSheetLambda(
    private val sheetState: Placeable,
    private val original: ValueChangeOriginal
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { sheetState.place(0, 0, zIndex = ValueChangeOriginal.zIndexOf(original)) }
    }
}
