package o

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

/**
 * MixpanelAnalyticsService's Mixpanel client, on the served mixpanel-android: create(context, token) gives the
 * project's MixpanelAPI for the token. The tree holds no project token (only the placeholders `YOUR_MIXPANEL_…`
 * stand where one was); for a placeholder or an empty token the client sends nothing. messages.handler takes the
 * worker messages the service posts: FLUSH_QUEUE (what = 2) sends what is queued.
 */
class MixpanelClient private constructor(private val api: MixpanelAPI?) {

    val messages = Messages()

    fun track(eventName: String, properties: JSONObject) {
        api?.track(eventName, properties)
    }

    inner class Messages {
        val handler: Handler = Handler(Looper.getMainLooper()) { message ->
            if (message.what == FLUSH_QUEUE) api?.flush()
            true
        }
    }

    companion object {
        const val FLUSH_QUEUE = 2

        private const val PLACEHOLDER_PREFIX = "YOUR_MIXPANEL"

        @JvmStatic
        fun create(context: Context?, token: String): MixpanelClient = MixpanelClient(
            if (context != null && token.isNotBlank() && !token.startsWith(PLACEHOLDER_PREFIX)) {
                MixpanelAPI.getInstance(context, token)
            } else null
        )
    }
}
