package o

class ModalSheetLambda(
    private val sheetState: SheetState,
    private val original: ValueChangeOriginal
) : Function1<SheetState.Scope, Unit> {
    /**
     * Always places at 0, with the z-index taken from original.
     */
    override fun invoke(scope: SheetState.Scope) {
        SheetState.Scope.place(sheetState, 0, zIndex = ValueChangeOriginal.zIndexOf(original))
    }
}
