/*
 * Supplies a header map; DEFAULT is built once, when the companion initializes, from the headers
 * of a fresh HeaderSet.Builder.
 */
package o

fun interface HeaderProvider {
    fun getHeaders(): Map<String, String>

    companion object {
        @JvmField
        val DEFAULT: HeaderProvider = createDefault()

        @JvmStatic
        fun createDefault(): HeaderProvider {
            val builder = HeaderSet.Builder()
            return HeaderSet(builder.headers)
        }
    }
}
