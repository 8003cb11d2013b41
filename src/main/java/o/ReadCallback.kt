/*
 * Declares a single no-argument read hook that has no result value.
 */
package o

interface ReadCallback {
    fun read()
}
