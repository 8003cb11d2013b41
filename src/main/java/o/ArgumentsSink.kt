/*
 * Declares a receiver for string key and value pairs, sent one at a time.
 */
package o

interface ArgumentsSink {
    fun send(key: String, value: String)
}
