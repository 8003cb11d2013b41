package com.prirero.android.domain.data.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.lock.data.LockProperties
import org.joda.time.DateTime

/**
 * An event the attendee activated: what the activation answer holds and the row kept of it in the
 * `events` table (one column a property, in the table's order). Text columns are NOT NULL there, so a
 * missing value is kept as empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class PrireRoEvent(
    eid: String? = null,
    pid: String? = null,
    appEIDPID: String? = null,
    actCode: String? = null,
    authKey: String? = null,
    imgUrl: String? = null,
    var isActivating: Boolean = false,
    var isInvitation: Boolean = false,
    var isTestEvent: Boolean = false,
    languages: List<String>? = null,
    mixPanelPID: String? = null,
    activationUUID: String? = null,
    privateKey: String? = null,
    manifest: Map<String, Any>? = null,
    nodeUrl: String? = null,
    parentEvent: String? = null,
    categoryId: String? = null,
    eventDescription: Map<String, Any>? = null,
    eventSettings: Map<String, Any>? = null,
    eventConfig: Map<String, Any>? = null,
    eventActions: Map<String, Any>? = null,
    i18n: Map<String, Any>? = null,
    analyticsEndpoint: String? = null,
    theme: Map<String, Any>? = null,
    allNavs: Map<String, Any>? = null,
    menuItems: Map<String, Any>? = null,
    bottomBarItems: Map<String, Any>? = null,
    offlineBannerUrl: String? = null,
    offlineAgenda: Map<String, Any>? = null,
    var lastOfflineRefreshMillis: Long = 0L,
    dynamicExtensions: Map<String, Any>? = null,
    config: Map<String, Any>? = null,
    user: Map<String, Any>? = null,
    timeZoneName: String? = null,
    stage: String? = null,
    var isActiveEvent: Boolean = false,
    var isActivationStoryboardChecked: Boolean = false,
    streamID3Enabled: Map<String, Any>? = null,
    anonymizedPid: String? = null,
) {
    var eid: String = eid ?: ""
    var pid: String = pid ?: ""
    /** The user's id in the event: the participant id (callers build "<userId>-photo/photo" as "<pid>-photo/photo"). */
    val userId: String get() = pid
    var appEIDPID: String = appEIDPID ?: (if (eid != null && pid != null) "$eid-$pid" else "")
    var actCode: String = actCode ?: ""
    var authKey: String = authKey ?: ""
    var imgUrl: String = imgUrl ?: ""
    var languages: List<String> = languages ?: emptyList()
    var mixPanelPID: String = mixPanelPID ?: ""
    var activationUUID: String = activationUUID ?: ""
    var privateKey: String = privateKey ?: ""
    var manifest: Map<String, Any> = manifest ?: emptyMap()
    var nodeUrl: String = nodeUrl ?: ""
    var parentEvent: String = parentEvent ?: ""
    var categoryId: String = categoryId ?: ""
    var eventDescription: Map<String, Any> = eventDescription ?: emptyMap()
    var eventSettings: Map<String, Any> = eventSettings ?: emptyMap()
    var eventConfig: Map<String, Any> = eventConfig ?: emptyMap()
    var eventActions: Map<String, Any> = eventActions ?: emptyMap()
    var i18n: Map<String, Any> = i18n ?: emptyMap()
    var analyticsEndpoint: String = analyticsEndpoint ?: ""
    var theme: Map<String, Any> = theme ?: emptyMap()
    var allNavs: Map<String, Any> = allNavs ?: emptyMap()
    var menuItems: Map<String, Any> = menuItems ?: emptyMap()
    var bottomBarItems: Map<String, Any> = bottomBarItems ?: emptyMap()
    var offlineBannerUrl: String = offlineBannerUrl ?: ""
    var offlineAgenda: Map<String, Any> = offlineAgenda ?: emptyMap()
    var dynamicExtensions: Map<String, Any> = dynamicExtensions ?: emptyMap()
    var config: Map<String, Any> = config ?: emptyMap()
    var user: Map<String, Any> = user ?: emptyMap()
    var timeZoneName: String = timeZoneName ?: ""
    var stage: String = stage ?: ""
    var streamID3Enabled: Map<String, Any> = streamID3Enabled ?: emptyMap()
    var anonymizedPid: String = anonymizedPid ?: ""

    /** What the event's bootstrap (o.BootstrapSessionJob) fetched: its node, session and bootstrap data; kept in no column. */
    @JsonIgnore var nodeInfo: com.prirero.android.domain.data.model.node.NodeInfo? = null
    @JsonIgnore var sessionData: Map<String, Any> = emptyMap()
    @JsonIgnore var bootstrapData: Map<String, Any> = emptyMap()

    /** The code the event is activated with again (event list, silent re-activation). */
    @get:JsonIgnore
    val shortCode: String get() = actCode

    /** Start and end of the event (its description's start_date/end_date), UNKNOWN_DATE_TIME when unset. */
    @get:JsonIgnore
    val startDateTime: DateTime get() = parseDate(eventDescription["start_date"])

    @get:JsonIgnore
    val endDateTime: DateTime get() = parseDate(eventDescription["end_date"])

    private fun parseDate(value: Any?): DateTime =
        (value as? String)?.let { runCatching { DateTime.parse(it) }.getOrNull() } ?: UNKNOWN_DATE_TIME

    /** Region of the node the event lives on, for monitoring. */
    @get:JsonIgnore
    val region: String get() = eventConfig["region"] as? String ?: ""

    @get:JsonIgnore
    val shouldShowUserInitials: Boolean get() = eventSettings["show_user_initials"] as? Boolean ?: true

    /** The attendee's first and last name, from the event's user document ("fname", "lname"). */
    @get:JsonIgnore
    val userFirstName: String get() = user["fname"] as? String ?: ""

    @get:JsonIgnore
    val userLastName: String get() = user["lname"] as? String ?: ""

    /** The attendee's e-mail, from the event's user document ("email"). */
    @get:JsonIgnore
    val userEmail: String get() = user["email"] as? String ?: ""

    /** Headers that authenticate the attendee on the event's node. */
    @get:JsonIgnore
    val serverAuthHeaders: Map<String, String> get() = mapOf(AUTH_KEY_HEADER to authKey)

    /** The event lock asked for in the event's manifest ("event-lock", where the app settings look for it), if any. */
    @get:JsonIgnore
    val eventLockProperties: LockProperties?
        get() = (manifest["event-lock"] as? Map<*, *>)?.let { mapper.convertValue(it, LockProperties::class.java) }

    private fun values(): List<Any?> = listOf(
        eid, pid, appEIDPID, actCode, authKey, imgUrl, isActivating, isInvitation, isTestEvent, languages,
        mixPanelPID, activationUUID, privateKey, manifest, nodeUrl, parentEvent, categoryId, eventDescription,
        eventSettings, eventConfig, eventActions, i18n, analyticsEndpoint, theme, allNavs, menuItems, bottomBarItems,
        offlineBannerUrl, offlineAgenda, lastOfflineRefreshMillis, dynamicExtensions, config, user, timeZoneName,
        stage, isActiveEvent, isActivationStoryboardChecked, streamID3Enabled, anonymizedPid,
    )

    override fun equals(other: Any?): Boolean = other is PrireRoEvent && values() == other.values()

    override fun hashCode(): Int = values().hashCode()

    override fun toString(): String = "PrireRoEvent(eid=$eid, pid=$pid, nodeUrl=$nodeUrl, actCode=$actCode)"

    companion object {
        const val AUTH_KEY_HEADER = "X-Auth-Key"

        private val mapper = ObjectMapper()

        /** Stands for a start or end an event row does not know. */
        private val UNKNOWN_DATE_TIME: DateTime = DateTime(0L)

        @JvmStatic
        fun getUNKNOWN_DATE_TIME(): DateTime = UNKNOWN_DATE_TIME

        /** The node's signal socket for [event]: its node URL in the ws scheme. */
        @JvmStatic
        fun getWebSocketUri(event: PrireRoEvent): String =
            event.nodeUrl.replaceFirst(Regex("^http"), "ws") + "/api/v1/eid/${event.eid}/ws"
    }
}
