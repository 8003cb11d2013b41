/*
 * Turns a parameter map into an in-app notification and broadcasts it inside the process.
 * showNotification reads title and body from the nested message map, and icon and colour strings
 * from top-level keys. It turns the action object into an AppScriptInfo through the shared mapper
 * and reads a duration, then packs all four into a Bundle under fixed keys for
 * LocalBroadcastManager. The broadcast action string is built at call time by decrypt, which runs
 * a 16-round mix over two-char blocks whose steps are methods found by reflection, with names
 * built by methodName from nameTable.
 */
package o

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.utils.ObjectMapperFactory

object InAppNotificationSender {

    // Mask applied to the round keys before they are mixed in
    private const val KEY_MASK: Long = -0x335199E30C4270F8L

    /**
     * Byte table that methodName reads to derive each following name byte from the previous one.
     */
    @JvmField
    val nameTable: ByteArray = byteArrayOf()

    const val NAME_SEED: Int = 191
    /**
     * The four key chars feed the rounds in decrypt: the left keys go through KEY_MASK, while the
     * right keys are passed unchanged to the step methods.
     */
    private var secondRightKey: Char = '\u25fa'
    private var firstRightKey: Char = '\u4d07'
    private var secondLeftKey: Char = '\u7da4'
    private var firstLeftKey: Char = '\u8dd6'

    /**
     * A null map only logs a warning and sends nothing.
     */
    fun showNotification(map: Map<String, Any>?) {
        if (map != null) {
            val content = toContent(map)
            val style = toStyle(map)
            val info = toAction(map)
            val duration = getDuration(map)
            send(content, style, info, duration)
        } else {
            logWarning("Non intrusive notification parameters are NULL!")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun toContent(params: Map<String, Any>): InAppNotificationContent {
        // Requires a "message" entry that is itself a map: a missing entry throws from !!, and
        // another type fails the cast.
        val message = params["message"]!! as Map<String, Any>
        val title = getString("title", message)
        val body = getString("body", message)
        return InAppNotificationContent(title, body)
    }

    private fun getString(key: String, params: Map<String, Any>): String {
        // A missing or null entry becomes the empty string, and non-string values are turned into
        // text with toString.
        return params[key]?.toString() ?: ""
    }

    private fun getDuration(map: Map<String, Any>): Int =
            getInt("duration", map)

    /**
     * An absent key gives 0 without calling CouchTyper, and 0 is also the fallback passed to
     * asInt.
     */
    private fun getInt(key: String, params: Map<String, Any>): Int =
            if (params.containsKey(key)) {
                CouchTyper.asInt(params[key], 0)
            } else 0

    private fun toStyle(map: Map<String, Any>): InAppNotificationStyle {
        val icon = getString("icon", map)
        val iconColor = getString("iconColor", map)
        val backgroundColor = getString("backgroundColor", map)
        val contentColor = getString("contentColor", map)
        // The constructor takes contentColor before backgroundColor, unlike the order the keys are
        // read above.
        return InAppNotificationStyle(icon, iconColor, contentColor, backgroundColor)
    }

    private fun toAction(map: Map<String, Any>): AppScriptInfo =
            ObjectMapperFactory.getMapper().convertValue(map["action"], AppScriptInfo::class.java)


    private fun send(content: InAppNotificationContent, style: InAppNotificationStyle, info: AppScriptInfo, duration: Int) {
        val bundle = buildBundle(content, style, info, duration)
        sendIntent(bundle)
    }

    private fun buildBundle(content: InAppNotificationContent, style: InAppNotificationStyle, info: AppScriptInfo, duration: Int): Bundle =
            bundleOf(
                    "data" to content,
                    "notification_style" to style,
                    "notification_action" to info,
                    "notification_duration" to duration
            )

    private fun sendIntent(bundle: Bundle) {
        // Only receivers in this process registered for the same action string get the broadcast,
        // with the context taken from sample.current().
        val intent = Intent(action())
        intent.putExtras(bundle)
        LocalBroadcastManager.getInstance(sample.current()).sendBroadcast(intent)
    }

    /** The action of the broadcast that carries an in-app notification to the activity's presenter. */
    fun action(): String {
        // combineMeasuredStates(0, 0) returns 0, so the length cap is the constant alone.
        val length = View.combineMeasuredStates(0, 0) + 54
        val encoded = charArrayOf()
        val out = arrayOfNulls<Any>(1)
        decrypt(length, encoded, out)
        // intern() returns the pooled instance, so every call yields the same String reference.
        return (out[0] as String).intern()
    }

    private fun logWarning(s: String) {
        AppLogger.warn(s)
    }

    // Decodes the intent action two chars at a time over 16 rounds; the mixing
    // steps live in classes that are resolved and invoked reflectively.
    private fun decrypt(length: Int, encoded: CharArray, out: Array<Any?>) {
        // Shared with the reflective advance step, which receives it.
        val state = DecodeState()
        val decoded = CharArray(encoded.size)
        state.index = 0
        val block = CharArray(2)
        val noOffset: Byte = 0
        // Reads two chars per block, so the encoded array must have an even length.
        while (state.index < encoded.size) {
            block[0] = encoded[state.index]
            block[1] = encoded[state.index + 1]
            // The round sum starts at 58224 and drops by 40503 each round, so it is 17721 in round
            // 1 and -22782 in round 2.
            var sum = 58224
            var round = 0
            while (round < 16) {
                val right = block[1]
                val mixed = (block[0].code + sum) xor
                        ((block[0].code shl 4) + (firstLeftKey.code.toLong() xor KEY_MASK).toInt().toChar().code)
                val shifted = block[0].code ushr 5
                val rightKey = firstRightKey
                // The new right half comes from a reflectively found method called with the old
                // right char, the mixed value, the shifted left value and the right key.
                val newRight = try {
                    val step = ClassResolver.resolve(((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 9054).toChar(),
                            2 - TextUtils.indexOf("", '0', 0, 0),
                            725 - Drawable.resolveOpacity(0, 0)) as Class<*>
                    step.getMethod(methodName(noOffset.toShort(), noOffset, noOffset.toInt()),
                            Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            .invoke(null, right.code, mixed, shifted, rightKey.code) as Char
                } catch (e: Throwable) {
                    // Unwraps the exception raised inside the invoked method so its own error
                    // reaches the caller instead of the reflection wrapper.
                    throw e.cause ?: e
                }
                block[1] = newRight
                val left = block[0]
                // The second half-round mixes the freshly updated right char, so the order of the
                // two halves matters.
                val mixedSecond = (block[1].code + sum) xor
                        ((block[1].code shl 4) + (secondLeftKey.code.toLong() xor KEY_MASK).toInt().toChar().code)
                val shiftedSecond = block[1].code ushr 5
                val leftKey = secondRightKey
                val newLeft = try {
                    val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                    (ClassResolver.resolve((9054 - KeyEvent.normalizeMetaState(0)).toChar(),
                            2 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1),
                            725 - Color.alpha(0)) as Class<*>)
                            .getMethod(methodName(noOffset.toShort(), noOffset, noOffset.toInt()),
                                    Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            .invoke(null, left.code, mixedSecond, shiftedSecond, leftKey.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                block[0] = newLeft
                sum -= 40503
                round++
            }
            decoded[state.index] = block[0]
            decoded[state.index + 1] = block[1]
            try {
                // state.index changes only inside this reflective call, so the outer loop moves on
                // only if that method advances the shared state.
                val advance = ClassResolver.resolve((TextUtils.lastIndexOf("", '0') + 1).toChar(),
                        3 - KeyEvent.normalizeMetaState(0),
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 303) as Class<*>
                // NAME_SEED is odd, so high is 1 and low is 0, giving seed 1, offset 0 and factor
                // 0 for the name.
                val high = (NAME_SEED and 1).toByte()
                val low = (high - 1).toByte()
                advance.getMethod(methodName(high.toShort(), low, low.toInt()), Any::class.java, Any::class.java)
                        .invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // The decoded text is cut to the requested length, or to the decoded size if that is
        // shorter.
        out[0] = String(decoded, 0, minOf(length, decoded.size))
    }

    // Builds a reflective method name from the seed and the name table
    private fun methodName(seed: Short, offset: Byte, lengthFactor: Int): String {
        // The first byte is seed + 102, and each later byte subtracts the next table entry,
        // starting at index offset * 4 + 4.
        var value = seed + 102
        var index = offset * 4 + 4
        val table = nameTable
        // The size is 1 - 3 * lengthFactor: a factor of 0 gives a one-byte name that never reads
        // the table, and -1 gives four bytes.
        val size = 1 - lengthFactor * 3
        val bytes = ByteArray(size)
        val last = size - 1
        var pos = 0
        while (true) {
            bytes[pos] = value.toByte()
            if (pos == last) {
                // Each byte maps to one char with a zero high byte
                return String(bytes, Charsets.ISO_8859_1)
            }
            value = -table[index] + value
            index++
            pos++
        }
    }

}
