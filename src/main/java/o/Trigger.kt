/*
 * Declares a single callback, fire, taking nothing and returning nothing.
 */
package o

interface Trigger {
    fun fire()
}
