/*
 * A memberless singleton state; every use shares this one instance.
 */
package o

object StackTraceStop : BaseState()
