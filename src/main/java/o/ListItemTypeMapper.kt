/*
 * Maps a list index to contentType applied to that list item.
 */
package o

class ListItemTypeMapper(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Any?) -> Any?
{
	override fun invoke(p1: Any?): Any?
	{
		return contentType(items[(p1 as Number).toInt()])
	}
}
