/*
 * Records spans added through setSpan with their ranges and forgets them on removeSpan, so
 * urlLinks can report tracked URLSpans as LinkSpans.
 */
package app

import android.text.SpannableString
import android.text.style.URLSpan

/**
 * SpannableString wrapper that tracks manually added spans.
 */
internal class TrackedSpannable : SpannableString {

    private val spans = mutableListOf<TrackedSpannable.SpanEntry>()

    constructor(source: CharSequence) : super(source)

    override fun removeSpan(what: Any?) {
        super.removeSpan(what)
        spans.removeAll { it.span == what }
    }

    override fun setSpan(what: Any?, start: Int, end: Int, flags: Int) {
        super.setSpan(what, start, end, flags)
        // Re-setting a span appends another entry rather than updating its range.
        spans.add(SpanEntry(what, start, end))
    }

    internal inner class SpanEntry(val span: Any?, val start: Int, val end: Int)

    companion object {
        fun urlLinks(spannable: TrackedSpannable): List<LinkSpan> {
            // Only URLSpan entries count, kept in the order they were set.
            val links = spannable.spans.filter { it.span is URLSpan }
            return links.map {
                val url = (it.span as URLSpan).url
                LinkSpan(url, it.start, it.end)
            }
        }
    }

}
