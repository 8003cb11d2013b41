/*
 * A single shared PageEvent instance, constructed with the argument 0.
 */
package o

object ErrorEventSource : PageEvent(0)
