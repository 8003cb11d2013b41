/*
 * Defines the payload of a PrireRo analytics event, mapping fields to their JSON names through
 * Jackson getter annotations and filling session, timing and jitter defaults when callers omit
 * them.
 */
package com.prirero.android.utils.analytics.events

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import common.SessionProvider

open class PrireRoAnalyticsEvent(val name: String,
                                @get:JsonProperty("document_id") val docId: String,
                                @get:JsonProperty("document_type") val docType: String?,
                                @get:JsonProperty("app_version") val appVersion: String = "2.17.0",
                                val jitter: Long = (0L..10000L).random(),
                                @get:JsonIgnore val doNotTrack: Boolean = false,
                                @get:JsonProperty("session_id") val sessionId: String? = SessionProvider.current().generateId(),
                                @get:JsonProperty("timestamp") val timeStamp: Long = System.currentTimeMillis(),
                                @get:JsonProperty("offline_event") val offlineEvent: Boolean = false) : Event(name, null)
