/*
 * Ignores its argument and returns 0 for any input, including null.
 */
package o

object ZeroIntLambda : Function1<Any?, Int> {

    override fun invoke(ignore: Any?): Int {
        return 0
    }
}
