/*
 * Answers named requests from a web page by computing a value on the device and sending it back as
 * a javascript: URL. execute reads the "name" and "callback" parameters and picks a branch by
 * case-insensitive match. The branch builds the value, either as JSON from the shared mapper or as
 * a plain string, and passes it to invokeJsCallback. invokeJsCallback wraps the value in a call
 * expression and loads it on the fragment when the fragment implements UrlLoader. The companion
 * holds the shared mapper, the application instance and a key set at class load that decryptString
 * needs before it can produce the two compared strings.
 */
package com.prirero.android.functions

import android.graphics.drawable.Drawable
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import androidx.fragment.app.Fragment
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import o.CipherState
import o.ClassResolver
import common.DeviceInfo
import o.AppLogger
import o.MacAddressProvider
import o.sample as MainApp
import o.ServiceLocator
import o.MustacheHelper
import o.AndroidUDID
import o.UrlLoader
import java.util.LinkedList
import java.util.TimeZone
import org.joda.time.DateTimeZone

internal open class NativeCallFunction : PrireRoFunction() {
    /**
     * Builds "javascript:cb('escaped')" when isInline, else "javascript:cb(raw)". For example,
     * callback f with inline value a'b gives javascript:f('a\'b'). Non-inline values are inserted
     * unescaped, so they must already be valid script such as JSON. A null or empty callback does
     * nothing, and a null frg means the call is only logged.
     */
    protected open fun invokeJsCallback(frg: UrlLoader?, callback: String?, value: String?, isInline: Boolean) {
        if (TextUtils.isEmpty(callback)) {
            return
        }

        val call = StringBuilder()
        call.append("javascript:")
        call.append(callback)
        if (isInline) {
            call.append("('")
            call.append(escapeJsString(value))
        } else {
            call.append('(')
            call.append(value)
        }
        when {
            isInline -> call.append("')")
            else -> call.append(')')
        }
        val finalCall = call.toString()
        AppLogger.debug(TAG, "invoking callback: $finalCall")
        frg?.loadUrlOnTarget(finalCall)
    }

    /**
     * A fragment that is not a UrlLoader becomes null, so values are computed and logged but never
     * delivered. Without parameters or a "name" key the call is ignored, and every matched branch
     * returns right after responding.
     */
    override fun execute(mFrg: Fragment) {
        val frg = mFrg as? UrlLoader
        val parameters = parameters ?: return
        val callback = parameters["callback"] as String?
        if (!parameters.containsKey("name")) {
            return
        }
        val event = parameters["name"] as String?
        if ("activatedperson".equals(event, ignoreCase = true) || "actpax".equals(event, ignoreCase = true)) {
            try {
                // The person, manifest and app_manifest branches use the request name itself as
                // the JS function, not the "callback" parameter, and only log a warning if
                // serialization fails.
                invokeJsCallback(frg, event, mMapper.writeValueAsString(ServiceLocator.eventRepository().currentEvent.user), false)
            } catch (e: Exception) {
                AppLogger.warn(TAG, "Unable to write activated person")
            }

            return
        } else if ("logger".equals(event, ignoreCase = true)) {
            AppLogger.debug(TAG, "[Native Log] " + parameters["msg"])
            return
        } else if ("".equals(event, ignoreCase = true)) {
            // Sends the current event's eid, quoted, only when a callback was supplied.
            if (!TextUtils.isEmpty(callback)) {
                invokeJsCallback(frg, callback, ServiceLocator.eventRepository().currentEvent.eid, true)
            }
            return
        } else if (decryptString(57143 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24), charArrayOf()).intern().equals(event, ignoreCase = true)) {
            val currentLocale = DeviceInfo.currentLocale()

            // Collects locale details into a map that is sent as raw JSON. A serialization failure
            // is logged as an error and no reply is sent.
            val responseObj: MutableMap<String, Any?> = HashMap()
            val systemInfoProvider = DeviceInfo
            responseObj["current_locale"] = currentLocale.toString()
            responseObj["current_locale_country_code"] = currentLocale.country
            responseObj["current_locale_language_code"] = DeviceInfo.languageCode()
            responseObj["system_language_code"] = DeviceInfo.languageCode()
            val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            // The key's seed shifts with the sign of convertQuartSecToDecDegrees(0): positive
            // gives seed−1, zero gives the seed unchanged, negative gives seed+1.
            responseObj[decryptString(57143 - (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1), charArrayOf()).intern()] = systemInfoProvider.getSystemLocale().toString()
            val mapper = ObjectMapperFactory.getMapper()
            try {
                invokeJsCallback(frg, callback, mapper.writeValueAsString(responseObj), false)
            } catch (e: Exception) {
                AppLogger.error(TAG, "Unable to execute callback!", e)
            }

            return
        } else if ("manifest".equals(event, ignoreCase = true)) {
            try {
                invokeJsCallback(frg, event, mMapper.writeValueAsString(ServiceLocator.eventRepository().currentEvent.manifest), false)
            } catch (e: Exception) {
                AppLogger.warn(TAG, "Unable to write the event manifest")
            }

            return
        } else if ("app_manifest".equals(event, ignoreCase = true)) {
            try {
                invokeJsCallback(frg, event, mMapper.writeValueAsString(mApp.getManifestMap()), false)
            } catch (e: Exception) {
                AppLogger.warn(TAG, "Unable to write the application manifest")
            }

            return
        } else if ("todevicets".equals(event, ignoreCase = true)) {
            val renderer = RenderValues()
            // The input comes from the parameter stored under the empty-string key. A list is
            // rendered element by element and sent as a JSON array inside quotes. If that
            // serialization fails, the method returns with no reply.
            val value = parameters[""]
            val result: String
            if (value is List<*>) {
                val results: MutableList<String> = LinkedList()
                for (`val` in value as List<String>) {
                    results.add(MustacheHelper.render("{{todevicets}}" + `val` + "{{/todevicets}}", renderer))
                }
                result = try {
                    ObjectMapperFactory.getMapper().writeValueAsString(results)
                } catch (e: Exception) {
                    return
                }
            } else {
                result = MustacheHelper.render("{{todevicets}}$value{{/todevicets}}", renderer)
            }
            invokeJsCallback(frg, callback, result, true)
            return
        } else if ("tzoffsetsecs".equals(event, ignoreCase = true)) {
            // Without a "callback" key this request is dropped before any time zone lookup.
            if (!parameters.containsKey("callback")) {
                return
            }

            val eventTimeZoneOffset: Long
            // A blank event zone name falls back to the device default, which makes the difference
            // zero. For example, an event at +7200 s and a device at −18000 s gives 25200.
            val eventTimeZone = ServiceLocator.eventRepository().currentEvent.timeZoneName.takeIf { it.isNotEmpty() }?.let { DateTimeZone.forID(it) }
            if (eventTimeZone != null) {
                eventTimeZoneOffset = eventTimeZone.getOffset(System.currentTimeMillis()) / 1000L
            } else {
                eventTimeZoneOffset = DateTimeZone.forID(TimeZone.getDefault().id)
                        .getOffset(System.currentTimeMillis()) / 1000L
            }

            val currentTimeZoneOffset = DateTimeZone.forID(TimeZone.getDefault().id)
                    .getOffset(System.currentTimeMillis()) / 1000L
            invokeJsCallback(frg, callback, (eventTimeZoneOffset - currentTimeZoneOffset).toString(), true)
            return
        } else if ("udid".equals(event, ignoreCase = true)) {
            invokeJsCallback(frg, callback, AndroidUDID.getUdid(), true)
            return
        } else if ("mac".equals(event, ignoreCase = true)) {
            val macAddress = MacAddressProvider.getMacAddress()
            // Colons are stripped, so aa:bb:cc becomes aabbcc, and a null address is sent as an
            // empty string.
            invokeJsCallback(frg, callback, macAddress?.replace(":", "") ?: "", true)
            return
        } else if ("appversion".equals(event, ignoreCase = true)) {
            invokeJsCallback(frg, callback, "2.17.0+1", true)

            return
        } else if ("".equals(event, ignoreCase = true)) {
            invokeJsCallback(frg, callback, "Android", true)
            return
        } else if ("osVersion".equals(event, ignoreCase = true)) {
            invokeJsCallback(frg, callback, android.os.Build.VERSION.SDK_INT.toString(), true)
            return
        } else if ("platform".equals(event, ignoreCase = true)) {
            invokeJsCallback(frg, callback, DeviceInfo.platform(), true)
            return
        } else if ("platformCode".equals(event, ignoreCase = true)) {
            invokeJsCallback(frg, callback, android.os.Build.DEVICE, true)
            return
        } else if ("nav_id".equals(event, ignoreCase = true)) {
            invokeJsCallback(frg, callback, "", true)
            return
        } else if (parameters.containsKey("callback")) {
            //if there is a callback, do not leave it hanging without response even if error
            invokeJsCallback(frg, callback, "error", true)
        }
        // Reached only for unmatched names, after the "error" reply when a callback key exists.
        AppLogger.info(TAG, "No support for native call: $event")
    }

    protected open fun setActivatedPerson(user: String) {
    }

    /**
     * Escapes characters that would end or break a single-quoted JS literal: backslash, both
     * quotes, CR, LF, U+2028 and U+2029. It also hex-escapes %, < and > so the javascript: URL is
     * not percent-decoded or mistaken for markup. Null becomes the text null, which then appears
     * quoted.
     */
    private fun escapeJsString(value: String?): String {
        if (value == null) {
            return "null"
        }
        // The 16 extra chars leave room for a few escapes before the builder must grow.
        val out = StringBuilder(value.length + 16)
        for (c in value) {
            when (c) {
                '\\' -> out.append("\\\\")
                '\'' -> out.append("\\'")
                '"' -> out.append("\\\"")
                '\n' -> out.append("\\n")
                '\r' -> out.append("\\r")
                '%' -> out.append("\\x25")
                '<' -> out.append("\\x3c")
                '>' -> out.append("\\x3e")
                '\u2028' -> out.append("\\u2028")
                '\u2029' -> out.append("\\u2029")
                else -> out.append(c)
            }
        }
        return out.toString()
    }

    companion object {
        /**
         * Set by initCipherKey from the init block below. decryptString XORs every mixed value
         * with it, so the init block must run before any decryptString call.
         */
        private var cipherKey = 0L

        @JvmField
        val methodNameBytes = byteArrayOf()

        init {
            initCipherKey()
        }

        protected val mApp = MainApp.instance
        private const val TAG = "NativeCallFunction"
        protected val mMapper: ObjectMapper = ObjectMapperFactory.getMapper()

        internal fun initCipherKey() {
            cipherKey = 7389888493565647496L
        }

        // Decodes an obfuscated string literal; each step of the cipher is invoked reflectively.
        private fun decryptString(seed: Int, chars: CharArray): String {
            // Works in two passes over chars. The first pass hands each char code and the shared
            // state to a reflectively resolved method and stores the Long result mixed with
            // cipherKey. A second reflective call then advances state.index, which is the only
            // thing that ends each loop. The second pass takes the low 16 bits of each stored
            // value as a char.
            val state = CipherState()
            state.seed = seed
            val length = chars.size
            val mixed = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val position = state.index
                val c = chars[state.index]
                val stepped = try {
                    (ClassResolver.resolve(((ViewConfiguration.getJumpTapTimeout() shr 16) + 51145).toChar(),
                            3 - Drawable.resolveOpacity(0, 0), Process.getGidForName("") + 321) as Class<*>)
                            .getMethod(methodName(0, 1, 0), Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                            .invoke(null, c.code, state, state) as Long
                } catch (e: Throwable) {
                    // Reflection wraps the step's own exception, so its cause is rethrown to
                    // surface the real error.
                    throw e.cause ?: e
                }
                mixed[position] = stepped xor (cipherKey xor 0x10e9bb375571aeebL)
                try {
                    (ClassResolver.resolve((ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                            TextUtils.getTrimmedLength("") + 18, TextUtils.getTrimmedLength("") + 681) as Class<*>)
                            .getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
                            .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                decoded[state.index] = mixed[state.index].toInt().toChar()
                try {
                    (ClassResolver.resolve(((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                            (ViewConfiguration.getLongPressTimeout() shr 16) + 18,
                            680 - KeyEvent.getModifierMetaStateMask().toByte()) as Class<*>)
                            .getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
                            .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(decoded)
        }

        // Builds the name of a reflectively invoked cipher step from methodNameBytes.
        private fun methodName(start: Int, base: Int, lengthFactor: Int): String {
            val bytes = methodNameBytes
            // With lengthFactor 0 the length is 1, so the only byte written is 116 − base*9 and
            // methodNameBytes is never read. For example, base 1 gives 107 and base 0 gives 116.
            // Longer names subtract successive bytes starting at index start*4+4.
            var current = 116 - base * 9
            var position = start * 4 + 4
            val length = 1 - lengthFactor * 2
            val result = ByteArray(length)
            if (bytes == null) {
                current = position - length
                position++
            }
            var written = 0
            while (true) {
                val next = written + 1
                result[written] = current.toByte()
                if (next == length) {
                    return String(result, Charsets.ISO_8859_1)
                }
                val b = bytes[position]
                position++
                written = next
                current += -b
            }
        }
    }
}
