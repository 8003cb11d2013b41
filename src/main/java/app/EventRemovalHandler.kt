/*
 * Removes an event on request from a push message and tells the user about it. handle() starts a
 * coroutine that finds the stored event, posts to its node's removal URL, deletes it locally, and
 * then shows feedback. If the removed event was the active one and the app is in the foreground,
 * the user gets an in-app dialog and is navigated away; otherwise a system notification is posted.
 * The intent actions for the dialog and for navigation are built by decodeString, which fills
 * out[0] by calling methods it finds through reflection, and dialogAction and navigationAction
 * rebuild the same action strings from the same keys.
 */
package app

import android.content.Intent
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.core.os.bundleOf
import com.acura.travelhq.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.services.gcm.content.EventRemovalContent
import kotlinx.coroutines.launch
import o.ClassResolver as ClassTable
import o.DecodeState
import o.EventNodeUrls
import o.ServiceLocator

/**
 * The typed payload is EventRemovalData, and its postRemovalMessage may be null.
 */
internal class EventRemovalHandler(
        notificationContent: EventRemovalContent
) : NotificationHandler<EventRemovalContent.EventRemovalData>(notificationContent) {
    /**
     * Header name that carries event.authKey on the removal post.
     */
    private val headerNameOf = "X-Auth-Key"

    /**
     * Returns at once, because all the work runs inside a coroutine launched on dispatcher().
     */
    override fun handle() {
        val content = this.content
        val eventId = content.eventId
        val personId = content.personId
        val postRemovalMessage = content.data.postRemovalMessage
        logger.log("Requested event to remove: $eventId / $personId")
        scope().launch(dispatcher()) {
            val events = eventMapper.loadEvents()
            val currentEvent = events.firstOrNull(PrireRoEvent::isActiveEvent)
            // The match key joins the two ids with a dash, so eventId 12 and personId 7 give
            // "12-7". If no event matches, the coroutine ends without posting, deleting or showing
            // anything.
            val event = events.firstOrNull { it.appEIDPID == "$eventId-$personId" } ?: return@launch
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            // The removal URL of the event's node (o.EventNodeUrls).
            val removalUrl = EventNodeUrls.removal(nodeUrl, eid)
            // Posting comes before deleting, so if postValue throws, the event is not deleted
            // locally.
            eventMapper.postValue(removalUrl, headers = mapOf(headerNameOf to event.authKey))
            eventMapper.deleteEvent(event)
            val removingCurrentEvent = event.appEIDPID == currentEvent?.appEIDPID
            if (postRemovalMessage != null) {
                val messageTitle = postRemovalMessage.title
                val messageBody = postRemovalMessage.body
                if (removingCurrentEvent) {
                    // The router is flushed before the dialog and navigation intents are started.
                    if (ForegroundState.isForeground) {
                        flushRouter()
                        showInAppDialog(messageTitle, messageBody)
                        navigateAfterRemoval()
                    } else {
                        // A background removal of the active event gets the same high-priority
                        // notification as a removal of an inactive event.
                        NotificationHelper.postNotification(null, NotificationHelper.createBuilder(NotificationHelper.Priority.HIGH, messageTitle, messageBody, null).build())
                    }
                } else {
                    NotificationHelper.postNotification(null, NotificationHelper.createBuilder(NotificationHelper.Priority.HIGH, messageTitle, messageBody, null).build())
                }
            } else {
                // The event has already been deleted at this point; only the user feedback is
                // skipped.
                logger.log("$eventId event was removed, but message data is missing -> no UI feedback")
            }
        }
    }

    /**
     * Runs after deleteEvent, so the count excludes the removed event: with 2 events left it opens
     * the event list, and with 0 it opens the landing screen.
     */
    suspend fun navigateAfterRemoval() {
        val numEventsExposed = eventMapper.countEvents()
        val destinationId = if (numEventsExposed != 0) R.id.fragment_event_list else R.id.to_fragment_landing
        // This key is the same expression navigationAction uses, so both produce the same action
        // string.
        val key = TextUtils.lastIndexOf("", '0') + 36062
        val encoded = charArrayOf()
        val out = arrayOfNulls<Any>(1)
        decodeString(key, encoded, out)
        val action = (out[0] as String).intern()
        val intent = Intent(action)
        // popToRoot is always true here, so the navigator is asked to clear back to the root
        // before showing the destination.
        intent.putExtras(bundleOf("Navigation.destId" to destinationId, "Navigation.popToRoot" to true))
        ServiceLocator.getNavigator().startActivity(intent)
    }

    companion object {
        /**
         * nameBytes is the table that decodeName reads after the first byte of each name.
         */
        @JvmField
        val nameBytes = byteArrayOf()
        const val nameSeed = 75
        private val cipherKey = 3687203050282873098L

        /** The action of [showInAppDialog]'s intent, from the same decoder (PrireRoActivity takes it). */
        @JvmStatic
        fun dialogAction(): String {
            val out = arrayOfNulls<Any>(1)
            decodeString((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 49747, charArrayOf(), out)
            return (out[0] as String).intern()
        }

        /** The action of [navigateAfterRemoval]'s intent, from the same decoder (PrireRoActivity takes it). */
        @JvmStatic
        fun navigationAction(): String {
            val out = arrayOfNulls<Any>(1)
            decodeString(TextUtils.lastIndexOf("", '0') + 36062, charArrayOf(), out)
            return (out[0] as String).intern()
        }

        /**
         * Called from the foreground removal path before the dialog is shown.
         */
        @JvmStatic
        fun flushRouter() {
            ServiceLocator.getRouter().flush()
        }

        @JvmStatic
        fun showInAppDialog(title: String?, body: String?) {
            // This key is the same expression dialogAction uses, so the dialog intent and
            // dialogAction agree.
            val key = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 49747
            val encoded = charArrayOf()
            val out = arrayOfNulls<Any>(1)
            decodeString(key, encoded, out)
            val action = (out[0] as String).intern()
            val intent = Intent(action)
            intent.putExtras(bundleOf("InAppDialog.title" to title, "InAppDialog.body" to body))
            ServiceLocator.getNavigator().startActivity(intent)
        }

        // Decodes an encoded string and stores the result in out[0].
        private fun decodeString(key: Int, encoded: CharArray, out: Array<Any?>) {
            val state = DecodeState()
            state.key = key
            val length = encoded.size
            val decoded = LongArray(length)
            state.index = 0
            while (state.index < encoded.size) {
                // The position is saved before the reflective calls, because those calls may
                // change state.index.
                val position = state.index
                val c = encoded[state.index]
                val lengthKey: Byte = 0
                val offsetKey: Byte = lengthKey
                val value: Long = try {
                    val cls = ClassTable.lookup((View.MeasureSpec.getMode(0) + 51145).toChar(),
                            (ViewConfiguration.getLongPressTimeout() shr 16) + 3,
                            320 - View.resolveSizeAndState(0, 0, 0)) as Class<*>
                    cls.getMethod(decodeName(lengthKey, offsetKey.toShort(), offsetKey.toInt()),
                            Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                            .invoke(null, c.code, state, state) as Long
                } catch (e: Throwable) {
                    // Reflection wraps exceptions from the invoked method, so the cause is
                    // rethrown to surface the original error.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Each value is XORed with the fixed mask before it is stored.
                decoded[position] = value xor (cipherKey xor 0x10e9bb375571aeebL)
                try {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    (ClassTable.lookup((1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
                            (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 17,
                            681 - TextUtils.getCapsMode("", 0, 0)) as Class<*>)
                            .getMethod(decodeName(lengthKey, offsetKey.toShort(), (offsetKey + 1).toByte().toInt()),
                                    Any::class.java, Any::class.java)
                            .invoke(null, state, state)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            val chars = CharArray(length)
            state.index = 0
            while (state.index < encoded.size) {
                // toInt().toChar() keeps only the low 16 bits of each decoded long.
                chars[state.index] = decoded[state.index].toInt().toChar()
                try {
                    val cls = ClassTable.lookup(ExpandableListView.getPackedPositionType(0L).toChar(),
                            18 - View.resolveSizeAndState(0, 0, 0), TextUtils.indexOf("", "") + 681) as Class<*>
                    val lengthKey: Byte = 0
                    val offsetKey: Byte = lengthKey
                    cls.getMethod(decodeName(lengthKey, offsetKey.toShort(), (offsetKey + 1).toByte().toInt()),
                            Any::class.java, Any::class.java)
                            .invoke(null, state, state)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            out[0] = String(chars)
        }

        // Builds a method name for reflective lookup from the name table.
        private fun decodeName(lengthKey: Byte, offsetKey: Short, valueKey: Int): String {
            // offset starts one below the first table entry read, because it is incremented before
            // each read.
            var offset = 3 - offsetKey * 4
            val table: ByteArray? = nameBytes
            // With lengthKey 0 the name is 1 byte long, so the loop returns before the table is
            // read at all.
            val length = 1 - lengthKey * 2
            // For example, valueKey 1 gives 1*9+107 = 116, and with length 1 the name is the
            // single byte 116.
            var value = valueKey * 9 + 107
            val result = ByteArray(length)
            var index: Int
            if (table == null) {
                // If there is no table, the first byte becomes length + offset instead.
                value = length + offset
                index = 0
            } else {
                index = 0
            }
            while (true) {
                offset++
                result[index] = value.toByte()
                if (++index == length) {
                    // The String(bytes, hibyte) constructor with hibyte 0 maps each byte to the
                    // char code (b & 0xff).
                    return java.lang.String(result, 0).toString()
                }
                // Each later byte is the previous one plus the next table entry, with byte
                // overflow wrapping.
                value += table!![offset]
            }
        }
    }
}
