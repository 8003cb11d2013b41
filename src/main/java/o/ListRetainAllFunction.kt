/*
 * Keeps only the stored elements in the given list and returns whether any were removed.
 */
package o

class ListRetainAllFunction(private val elements: Collection<Any?>): (Any?) -> Any? {
	override fun invoke(value: Any?): Any {
		@Suppress("UNCHECKED_CAST") val list = value as MutableList<Any?>
		return list.retainAll(elements)
	}
}
