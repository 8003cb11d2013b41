/*
 * Maps an index argument to mapper(items[index]), after casting it to Number and truncating it to
 * Int.
 */
package o

class IndexedItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(indexArg: Any?): Any? {
        val index = (indexArg as Number).toInt()
        return mapper(items[index])
    }
}
