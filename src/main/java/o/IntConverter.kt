/*
 * Casts the argument to Number and returns it converted to Int.
 */
package o

object IntConverter : (Any?) -> Any?
{
	override fun invoke(p1: Any?): Any?
	{
		return (p1 as Number).toInt()
	}
}
