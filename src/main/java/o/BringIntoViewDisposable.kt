package o

class BringIntoViewDisposable(
    private val release: SaveRegistry.Releaser
) : Disposable {

    /**
     * Undoes the registry registration that produced this releaser.
     */
    override fun dispose() {
        release.release()
    }
}
