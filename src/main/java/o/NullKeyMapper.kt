/*
 * Function that ignores its argument and always returns null.
 */
package o

object NullKeyMapper : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null
}
