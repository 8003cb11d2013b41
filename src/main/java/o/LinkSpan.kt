package o

import android.text.Spanned
import android.text.style.URLSpan

/** A link Linkify found in a text: where it lies and where it goes (written from o.LinkifyText). */
data class LinkSpan(val url: String, val start: Int, val end: Int) {
    companion object {
        /** The text's URL spans in order. */
        @JvmStatic
        fun of(text: Spanned): List<LinkSpan> =
            text.getSpans(0, text.length, URLSpan::class.java)
                .map { LinkSpan(it.url, text.getSpanStart(it), text.getSpanEnd(it)) }
                .sortedBy { it.start }
    }
}

/** A link placed in a text by the caller: its text at [start] (written from o.LinkifyText's links). */
data class LinkRange(val start: Int, val text: String)
