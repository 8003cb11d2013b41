package com.prirero.android.models

import android.graphics.Typeface
import android.text.Spannable
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import o.ServiceLocator
import java.io.Serializable

/**
 * A linked piece of a feed post's text (a mention, a tag …): its [text], where it starts in the
 * message ([startIndex]) and the [metadata] its app script is handed when the link is tapped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class LinkedText : Serializable {

    @JsonProperty("text")
    var text: String = ""

    @JsonProperty("start_index")
    var startIndex: Int = 0

    @JsonProperty("metadata")
    var metadata: Any? = null

    /** Makes [text] at [start] of [spannable] bold and tappable; a tap runs [scriptInfo]. Out of range: IndexOutOfBoundsException. */
    fun applyStyle(spannable: Spannable, start: Int, scriptInfo: AppScriptInfo) {
        val end = start + text.length
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ServiceLocator.appScriptsExecutor().executeAppScript(scriptInfo)
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
