/*
 * Turns a push bundle into local function-execution broadcasts. The "events" entry is read as a
 * JSON list of strings, each one is rendered as a template and sent as the "target" extra of a
 * local broadcast, and the "payload" entry is then parsed as a JSON map.
 */
package app

import android.content.Intent
import android.os.Bundle
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import core.MessageHandler
import o.ServiceLocator
import o.MustacheHelper

class FunctionPushHandler constructor(private val bundle: Bundle) : MessageHandler() {

    init {
        NotificationHelper.Holder.getInstance()
    }

    override fun handle() {
        val jsonMapper = ObjectMapperFactory.getMapper()

        val eventsString: Any? = bundle.getString("events")
        val events = ArrayList<String>()

        // If the text is not a JSON list, the whole string counts as one event: `["a","b"]` gives
        // two events, while `x` fails to parse and gives one event, "x".
        if (eventsString != null) {
            try {
                @Suppress("UNCHECKED_CAST")
                val list = jsonMapper.readValue(eventsString as String?, List::class.java) as List<String>
                events.addAll(list)
            } catch (e: Exception) {
                if (eventsString != null) {
                    events.add(eventsString.toString())
                }
            }
        }

        // Each event gets fresh RenderValues, and an error on one event is swallowed, so the
        // remaining events are still broadcast.
        for (eventString in events) {
            val rv = RenderValues()
            try {
                val intent = Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                intent.putExtra("target", MustacheHelper.render(eventString, rv))
                ServiceLocator.localBroadcastManager().sendBroadcast(intent)
            } catch (e: Exception) {
                // ignore any issues
            }
        }

        val notificationDataString = bundle.getString("notification")
        // A missing or malformed "payload" is caught here and never ends the handler with an
        // exception.
        try {
            @Suppress("UNCHECKED_CAST")
            val evtRcvd = jsonMapper.readValue(bundle.getString("payload"), Map::class.java) as Map<String, Any?>

            val flush = evtRcvd["flushrepl"]

            val pushType = evtRcvd["type"]
            val evt = evtRcvd["eid"]
            val person = evtRcvd["pid"]
        } catch (e: Exception) {
            // a malformed payload is ignored
        }
    }
}
