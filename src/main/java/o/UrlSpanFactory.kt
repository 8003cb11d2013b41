/*
 * Java Function that wraps each given string in a new URLSpan.
 */
package o

import android.text.style.URLSpan

import java.util.function.Function

class UrlSpanFactory: Function<String, URLSpan> {
    override fun apply(t: String): URLSpan {
        return URLSpan(t)
    }
}
