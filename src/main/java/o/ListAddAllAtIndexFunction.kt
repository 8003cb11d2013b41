/*
 * Inserts the stored elements into the given list at a fixed index and returns whether the list
 * changed.
 */
package o

class ListAddAllAtIndexFunction(private val index: Int, private val elements: Collection<Any?>): (Any?) -> Any? {
	override fun invoke(value: Any?): Any {
		@Suppress("UNCHECKED_CAST") val list = value as MutableList<Any?>
		return list.addAll(index, elements)
	}
}
