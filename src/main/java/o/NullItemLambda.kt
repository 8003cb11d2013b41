/*
 * A function object that ignores its argument and always returns null.
 */
package o

object NullItemLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
