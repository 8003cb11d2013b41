/*
 * Declares one operation that accepts a string of text to write.
 */
package o

interface IndicatorLineWriter {
    fun write(text: String)
}
