/*
 * Wraps a single string as a DisplayText value with value-based equality.
 */
package o

data class Message(val value:String): DisplayText()
