/*
 * Returns null for any argument; serves as every question's content type.
 */
package o

object NullItemFactory : (Any?) -> Any?
{
	override fun invoke(p1: Any?): Any?
	{
		return null
	}
}
