/*
 * Turns typed analytics events into JSON property sets and sends them through a MixpanelClient.
 * start() stores the Context, builds the client from token() and sets isStarted; send() refuses to
 * track until that flag is set, and stop() clears it. track() picks a per-type builder that fills
 * the event-specific keys, then trackCustom() adds the shared env, eid, pid and branding fields
 * before send(). The token is read again on every send, so the client can be rebuilt for each
 * event.
 */
package o

import android.content.Context
import android.os.Message
import android.text.TextUtils
import com.prirero.android.utils.analytics.events.AgendaFiltersEvent
import com.prirero.android.utils.analytics.events.AnalyticEvent
import com.prirero.android.utils.analytics.events.CustomEvent
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.FilterEvent
import com.prirero.android.utils.analytics.events.HomeEvent
import com.prirero.android.utils.analytics.events.LegalRequirementEvent
import com.prirero.android.utils.analytics.events.LoginEvent
import com.prirero.android.utils.analytics.events.NavEvent
import com.prirero.android.utils.analytics.events.OpenSourceEvent
import com.prirero.android.utils.analytics.events.OpenUrlEvent
import com.prirero.android.utils.analytics.events.PictureInPictureEvent
import com.prirero.android.utils.analytics.events.PinActivationEvent
import com.prirero.android.utils.analytics.events.SearchEvent
import com.prirero.android.utils.analytics.events.ShareDocumentEvent
import com.prirero.android.utils.analytics.events.UsageEvent
import com.prirero.android.utils.analytics.properties.LoginProperty
import com.prirero.android.utils.analytics.properties.NavProperty
import common.AgendaFiltersEventProperty
import common.FilterProperty
import common.LegalRequirementProperty
import common.SearchProperty
import common.ShareDocumentProperty
import common.UrlProperty
import org.json.JSONException
import org.json.JSONObject

class MixpanelAnalyticsService : AnalyticsService {

    /**
     * Read by token() on each call to choose between the dev token and the event space's token.
     */
    private var environment: BuildEnvironment = BuildEnvironment.instance

    /**
     * Set by start() once a non-empty token is found and cleared by stop(); send() does nothing
     * while it is false.
     */
    private var isStarted: Boolean = false

    /**
     * Replaced by send() whenever the current token is not the fallback literal; stop() acts only
     * when it is non-null.
     */
    private var mixpanel: MixpanelClient? = null
    /**
     * Kept from start() so send() can build new clients later.
     */
    private var context: Context? = null

    /**
     * Returns true only when the token is non-empty and MixpanelClient.create returns a client.
     * isStarted is set before the null check, so it stays true when create returns null and this
     * method returns false.
     */
    override fun start(ctx: Context): Boolean {
        context = ctx
        val token = token()
        if (token.isNotEmpty()) {
            mixpanel = MixpanelClient.create(context, token)
            AppLogger.debug("set Mixpanel token with: %s", token)

            // declare the service is started.
            isStarted = true
            if (mixpanel != null) {
                AppLogger.debug("Mixpanel service started")
                return true
            }
        }
        return false
    }

    /**
     * Dev and testlio builds, compared case-insensitively, always use the fixed dev token. Other
     * builds use the event space's token, or the fallback literal when the space has no prireRo
     * data. send() calls this again each time, so the result can change after start().
     */
    private fun token(): String {

        return if (environment.buildType().equals("dev", ignoreCase = true) || environment.buildType().equals("testlio", ignoreCase = true)
        ) {
            "YOUR_MIXPANEL_DEV_TOKEN" // dev / testlio builds
        } else {
            // attempt to fetch token from eventSpace
            val space = ServiceLocator.eventSpace()
            if (space.hasPrireRo) space.prireRo.mixpanelToken else "YOUR_MIXPANEL_TOKEN"
        }
    }

    /**
     * Returns false when start() never built a client. Otherwise it clears isStarted and posts a
     * message with what set to 2 to the client's messages handler.
     */
    override fun stop(): Boolean {
        if (mixpanel != null) {
            isStarted = false
            val messages = mixpanel!!.messages
            val flushMessage = Message.obtain()
            flushMessage.what = 2
            messages.handler.sendMessage(flushMessage)

            AppLogger.debug("Mixpanel service stopped")
            return true
        }
        return false
    }

    /**
     * Branches are tested in order and the first type match wins. A type with no branch is still
     * sent through trackCustom with an empty object, so it carries only env, eid, pid and
     * branding. A null event returns false without sending anything.
     */
    override fun track(analyticEvent: Event?): Boolean {
        if (analyticEvent != null) {
            return when (analyticEvent) {
                is UsageEvent -> trackUsage(analyticEvent)
                is NavEvent -> trackNav(analyticEvent)
                is HomeEvent -> trackHome(analyticEvent)
                is LoginEvent -> trackLogin(analyticEvent)
                is PinActivationEvent -> trackPinActivation(analyticEvent)
                is ShareDocumentEvent -> trackShareDocument(analyticEvent)
                is CustomEvent -> trackCustom(analyticEvent, analyticEvent.getCustomProperties())
                is FilterEvent -> trackFilter(analyticEvent)
                is SearchEvent -> trackSearch(analyticEvent)
                is OpenSourceEvent -> trackOpenSource(analyticEvent)
                is LegalRequirementEvent -> trackLegalRequirement(analyticEvent)
                is AgendaFiltersEvent -> trackAgendaFilters(analyticEvent)
                is PictureInPictureEvent -> trackPictureInPicture(analyticEvent)
                is OpenUrlEvent -> trackOpenUrl(analyticEvent)
                else -> trackCustom(analyticEvent, JSONObject())
            }
        }
        return false
    }

    private fun trackUsage(event: UsageEvent): Boolean {
        val propsJson = JSONObject()
        try {
            val property: DurationProperty = event.getProperty() as DurationProperty
            propsJson.put("duration", property.duration)

            return trackCustom(event, propsJson)
        } catch (e: JSONException) {
            AppLogger.warn("trackUsageEvent propsJson exception: $e")
        }

        return false
    }

    private fun trackNav(event: NavEvent): Boolean {
        val property: NavProperty = event.getProperty() as NavProperty
        // An ignored property returns true without sending, so callers see the event as tracked.
        if (property.isIgnored) {
            return true
        }

        val propsJson = JSONObject()
        try {
            val info: NavProperty = event.getProperty() as NavProperty
            propsJson.put("duration", info.duration)
            propsJson.put("id", info.id)
            propsJson.put("document_id", info.documentId)
            propsJson.put("document_type", info.documentType)
            propsJson.put("connection_status", info.connectionMode)
            // TextUtils.isEmpty is true for null as well as for an empty string, so these three
            // keys are left out rather than sent empty.
            if (!TextUtils.isEmpty(info.dsType)) {
                propsJson.put("ds_type", info.dsType)
            }
            if (!TextUtils.isEmpty(info.asPath)) {
                propsJson.put("as_path", info.asPath)
            }
            if (!TextUtils.isEmpty(info.requestUrl)) {
                propsJson.put("request_url", info.requestUrl)
            }

            return trackCustom(event, propsJson)
        } catch (e: JSONException) {
            AppLogger.warn("trackNavEvent propsJson exception: $e")
        }

        return false
    }

    /**
     * Uses the same ignored check and the same keys as trackNav, without ds_type, as_path and
     * request_url.
     */
    private fun trackHome(event: HomeEvent): Boolean {
        val property: NavProperty = event.getProperty() as NavProperty
        if (property.isIgnored) {
            return true
        }

        val propsJson = JSONObject()
        try {
            val info: NavProperty = event.getProperty() as NavProperty
            propsJson.put("duration", info.duration)
            propsJson.put("id", info.id)
            propsJson.put("document_id", info.documentId)
            propsJson.put("document_type", info.documentType)
            propsJson.put("connection_status", info.connectionMode)

            return trackCustom(event, propsJson)
        } catch (e: JSONException) {
            AppLogger.warn("trackNavEvent propsJson exception: $e")
        }

        return false
    }

    private fun trackLogin(event: LoginEvent): Boolean {
        val propsJson = JSONObject()
        try {
            propsJson.put("type", (event.getProperty() as LoginProperty).activationType.id)
            propsJson.put("state", (event.getProperty() as LoginProperty).state.name)
            // error_code is added only when integerValue is non-null, so events without a value
            // carry just type and state.
            if ((event.getProperty() as LoginProperty).integerValue != null) {
                propsJson.put("error_code", (event.getProperty() as LoginProperty).integerValue)
            }

            return trackCustom(event, propsJson)
        } catch (e: JSONException) {
            AppLogger.warn("trackActivationEvent propsJson exception: $e")
        }

        return false
    }

    /**
     * Builds the same keys as trackLogin, but on a JSONException it logs through AppLogger.error
     * and returns false directly.
     */
    private fun trackPinActivation(event: PinActivationEvent): Boolean {
        val propsJson = JSONObject()
        try {
            val loginProperty = event.getProperty() as LoginProperty
            propsJson.put("type", loginProperty.activationType.id)
            propsJson.put("state", loginProperty.state.name)
            if ((event.getProperty() as LoginProperty).integerValue != null) {
                propsJson.put("error_code", (event.getProperty() as LoginProperty).integerValue)
            }
            return trackCustom(event, propsJson)
        } catch (e: JSONException) {
            AppLogger.error(e)
            return false
        }
    }

    private fun trackShareDocument(event: ShareDocumentEvent): Boolean {
        val propsJson = JSONObject()
        try {
            propsJson.put("document_id", (event.getProperty() as ShareDocumentProperty).documentId)
            return trackCustom(event, propsJson)
        } catch (e: JSONException) {
            AppLogger.warn("trackSharedDocumentEvent propsJson exception: $e")
        }

        return false
    }

    private fun trackFilter(event: FilterEvent): Boolean {
        val propsJson = JSONObject()
        try {
            propsJson.put("is_old_agenda", (event.getProperty() as FilterProperty).isOldAgenda)
            propsJson.put("filters_applied_or_changed", (event.getProperty() as FilterProperty).filtersChanged)
            return trackCustom(event, propsJson)
        } catch (e: JSONException) {
            AppLogger.warn("trackFilterEvent propsJson exception: $e")
        }

        return false
    }

    private fun trackSearch(event: SearchEvent): Boolean {
        val propsJson = JSONObject()
        try {
            propsJson.put("is_old_agenda", (event.getProperty() as SearchProperty).isOldAgenda)
            return trackCustom(event, propsJson)
        } catch (e: JSONException) {
            AppLogger.warn("trackSearchEvent propsJson exception: $e")
        }

        return false
    }

    /**
     * Ignored properties return true without being sent; otherwise only duration, id and
     * document_id are taken from the NavProperty.
     */
    private fun trackOpenSource(event: OpenSourceEvent): Boolean {
        val property: NavProperty = event.getProperty() as NavProperty
        if (property.isIgnored) {
            return true
        }
        val propsJson = JSONObject()
        try {
            propsJson.put("duration", (event.getProperty() as NavProperty).duration)
            propsJson.put("id", (event.getProperty() as NavProperty).id)
            propsJson.put("document_id", (event.getProperty() as NavProperty).documentId)
            return trackCustom(event, propsJson)
        } catch (e: JSONException) {
            AppLogger.warn("trackOpenSourceEvent propsJson exception: $e")
        }

        return false
    }

    private fun trackLegalRequirement(event: LegalRequirementEvent): Boolean {
        val propsJson = JSONObject()
        try {
            propsJson.put("is_from_class", (event.getProperty() as LegalRequirementProperty).isFromClass)
            return trackCustom(event, propsJson)
        } catch (e: JSONException) {
            AppLogger.warn("trackLegalRequirementEvent propsJson exception: $e")
        }

        return false
    }

    private fun trackAgendaFilters(event: AgendaFiltersEvent): Boolean {
        val propsJson = JSONObject()
        try {
            propsJson.put("list_id", (event.getProperty() as AgendaFiltersEventProperty).listId)
            propsJson.put("apply", (event.getProperty() as AgendaFiltersEventProperty).hasBeenApplied)
            propsJson.put("filters", (event.getProperty() as AgendaFiltersEventProperty).filters)
            // JSONObject.put with a null value removes the key, so a null filters or query is left
            // out of the object rather than sent as null.
            propsJson.put("query", (event.getProperty() as AgendaFiltersEventProperty).query)
            return trackCustom(event, propsJson)
        } catch (e: JSONException) {
            AppLogger.warn("trackAgendaFiltersEvent propsJson exception: $e")
        }

        return false
    }

    private fun trackPictureInPicture(event: PictureInPictureEvent): Boolean {
        val propsJson = JSONObject()
        try {
            val property: PictureInPictureProperty = event.getProperty() as PictureInPictureProperty
            propsJson.put("state", property.state.value)
            propsJson.put("duration", property.duration)
            val extras = property.extras
            if (extras != null) {
                // Extras are copied after state and duration, and JSONObject.put replaces an
                // existing key, so an extra named duration overwrites the measured one.
                // trackCustom later overwrites any extras named env, eid, pid or branding in the
                // same way.
                for (key in extras.keys) {
                    propsJson.put(key, extras[key])
                }
            }
            return trackCustom(event, propsJson)
        } catch (e: JSONException) {
            AppLogger.warn("trackPictureInPictureEvent propsJson exception: $e")
        }

        return false
    }

    /**
     * Sends only url; like trackPinActivation, it logs a JSONException with AppLogger.error and
     * returns false.
     */
    private fun trackOpenUrl(event: OpenUrlEvent): Boolean {
        val propsJson = JSONObject()
        try {
            val property: UrlProperty = event.getProperty() as UrlProperty
            propsJson.put("url", property.url)
            return trackCustom(event, propsJson)
        } catch (e: JSONException) {
            AppLogger.error(e)
            return false
        }
    }

    /**
     * Adds the fields shared by every event to the builder's object and hands it to send(). These
     * puts come last, so they win over any same-named key set earlier. Returns send()'s result, or
     * false when a put throws JSONException.
     */
    private fun trackCustom(analyticEvent: AnalyticEvent, propsJson: JSONObject): Boolean {

        return try {
            propsJson.put("env", analyticEvent.getProperty().env())
            propsJson.put("eid", analyticEvent.getProperty().eid())
            val space = ServiceLocator.eventSpace()
            // When the event space marks analytics as anonymous, pid is left out entirely. Without
            // prireRo data, pid is always sent.
            val doNotTrackPid = if (space.hasPrireRo) space.prireRo.isAnonymousAnalytics else false
            if (!doNotTrackPid) {
                // add pid to event
                propsJson.put("pid", analyticEvent.getProperty().pid())
            }
            propsJson.put("branding", analyticEvent.getProperty().branding())

            send(analyticEvent.getEventName(), propsJson)
        } catch (e: JSONException) {

            AppLogger.warn("track propsJson exception: $e")
            false

        }
    }

    /**
     * Needs isStarted; otherwise it returns false without logging. The token is fetched again, and
     * any non-empty token other than the fallback literal (compared case-insensitively) replaces
     * mixpanel with a new client built from context before tracking. With the fallback literal,
     * the client from start() is reused. An empty token logs a warning and returns false.
     */
    private fun send(message: String, propsJson: JSONObject): Boolean {
        if (isStarted) {
            val token = token()
            if (token.isNotEmpty()) {

                if (!token.equals("YOUR_MIXPANEL_TOKEN", ignoreCase = true)) {
                    // create Mixpanel instance using current eventSpace token
                    mixpanel = MixpanelClient.create(context, token)

                    AppLogger.debug("set Mixpanel token with: %s", token)
                }

                mixpanel!!.track(message, propsJson)
                AppLogger.debug("trackWithMixpanelAPI - message: $message and properties: $propsJson")

                return true
            } else {
                AppLogger.warn(TAG, "Mixpanel token is empty, could not track!")
            }
        }
        return false
    }

    companion object {
        /**
         * Log tag passed to AppLogger.warn in send().
         */
        private val TAG = "MixpanelAnalyticsService"
    }
}
