package com.prirero.android.utils.analytics.events

import org.json.JSONObject

/** An event of a given name whose properties the sender gives as they go out (MixpanelAnalyticsService sends them as they are). */
open class CustomEvent(eventName: String, private val customProperties: JSONObject = JSONObject()) : Event(eventName) {

    fun getCustomProperties(): JSONObject = customProperties
}
