/*
 * Single no-argument hook that implementers run when an event occurs.
 */
package o

interface Callback {

    fun onEvent()
}
