/*
 * Maps a list index to the key function applied to that item.
 */
package o

class ListItemInvoker(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Any?) -> Any?
{
	override fun invoke(p1: Any?): Any?
	{
		return key(items[(p1 as Number).toInt()])
	}
}
