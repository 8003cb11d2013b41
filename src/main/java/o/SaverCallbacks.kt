/*
 * Callbacks for start, stop, clear and registry swaps, plus a save that reports items and config
 * through two functions.
 */
package o

interface SaverCallbacks {
    fun onStart()
    fun onStop()
    fun onSwap(first: SaveableRegistry, second: SaveableRegistry)
    fun clear()
    fun save(
        cashout: SaveableRegistry,
        product: ComposeLambdaTarget,
        onItems: Function1<List<ComposeLambdaItem>, Unit>,
        onConfig: Function1<ComposeLambdaConfig, Unit>
    )
}
