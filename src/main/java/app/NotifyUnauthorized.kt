/*
 * Reports a 401 IOException to callback, then marks active false.
 */
package app

import java.io.IOException
import kotlin.jvm.internal.Ref

fun notifyUnauthorized(callback: (IOException, Int) -> Unit, active: Ref.BooleanRef) {
    callback(IOException("{}"), 401)
    active.element = false
}
