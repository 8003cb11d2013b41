/*
 * Keeps two shared holders and runs a block with an enter and exit callback pair pushed on a
 * stack. On first use withPair creates the stack with room for 16 pairs. It pushes the pair, runs
 * the block, and pops the top entry in finally, so nested calls unwind in reverse order even when
 * the block throws. The block's result is discarded.
 */
package o

object LayoutRegistry {
    private val counters = LazyRowHolder<Int>()

    private val pairs = LazyRowHolder<ItemProviderState<Pair<Function1<TrackedState<*>, Unit>, Function1<TrackedState<*>, Unit>>>>()

    @JvmStatic
    fun pairHolder(): LazyRowHolder<ItemProviderState<Pair<Function1<TrackedState<*>, Unit>, Function1<TrackedState<*>, Unit>>>> = pairs

    @JvmStatic
    fun counterHolder(): LazyRowHolder<Int> = counters

    @JvmStatic
    fun <T> wrap(function: () -> T): FirstLayoutWaiter<T> = ComputedValue(function, null) as FirstLayoutWaiter<T>

    @JvmStatic
    fun <R> withPair(
        onEnter: Function1<FirstLayoutWaiter<*>, Unit>,
        onExit: Function1<FirstLayoutWaiter<*>, Unit>,
        block: () -> R,
    ) {
        val stack = pairs.value ?: ItemProviderState(arrayOfNulls<Pair<
                Function1<TrackedState<*>, Unit>,
                Function1<TrackedState<*>, Unit>>>(16)).also { pairs.value = it }
        @Suppress("UNCHECKED_CAST")
        val pair = (onEnter to onExit) as Pair<Function1<TrackedState<*>, Unit>, Function1<TrackedState<*>, Unit>>
        try {
            stack.push(pair)
            block()
        } finally {
            // This removes the last slot, not the pair itself, so it relies on the block leaving
            // the stack as it found it.
            stack.removeAt(stack.count - 1)
        }
    }
}
