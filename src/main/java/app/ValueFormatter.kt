/*
 * Turns a value of T into text with the given Printer.
 */
package app

interface ValueFormatter<T> {

    fun format(value: T, printer: Printer): String

}
