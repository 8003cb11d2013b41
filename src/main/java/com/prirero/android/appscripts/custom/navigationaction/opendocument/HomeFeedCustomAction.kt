/*
 * Builds the response for a home-feed navigation action. It copies the incoming params into a
 * navigation document, puts a banner image on the parallax header when the event's home-feed
 * settings carry one, marks the document searchable and attaches analytics params. The companion
 * makes the document id by running a character array through decoder methods loaded by reflection,
 * one call per character, with a shared decode state advanced between calls. Callers from the home
 * launcher get the document directly; all others get it wrapped as a presentNav event.
 */
package com.prirero.android.appscripts.custom.navigationaction.opendocument

import com.prirero.android.appscripts.custom.navigationaction.wrapAsMapOfEvents
import com.prirero.android.domain.data.model.PrireRoEvent
import o.ClassResolver as ClassTable
import o.DecodeState as StringDecodeState

data class HomeFeedCustomAction(
    val event: PrireRoEvent,
    val params: Map<String, Any>
) : CustomAppScriptAction() {

    override val response: Map<String, Any>
        get() {
            // The document is rebuilt on every read because response is a computed getter.
            var response = updateNavDoc(event, params)
            // Only the exact string home-launcher picks the bare map; a missing or different
            // source goes to the event wrapper.
            return if(params["source"] == "home-launcher") {
                mapOf("response" to response)
            } else {
                wrapAsMapOfEvents(listOf(mapOf("method" to "presentNav", "params" to response)))
            }
        }

    private fun updateNavDoc(event: PrireRoEvent, params: Map<String, Any?>): Map<String, Any?> {
        // Working on a copy leaves the caller's map unchanged; the local name shadows the
        // argument.
        val params: MutableMap<String, Any?> = params.toMutableMap()

        val bannerImageUrl = findBannerLink(event)
        if (bannerImageUrl != null) {
            // The header is copied before the banner is set; a missing header becomes a new one
            val parallaxHeader = (params["parallax_header"] as? Map<String, Any?>)?.toMutableMap() ?: mutableMapOf()
            parallaxHeader.set(
                "image_url",
                bannerImageUrl
            )
            params["parallax_header"] = parallaxHeader
        }

        //---ADD CUSTOM DATA JUST FOR HOME FEEDS
        params["searchable"] = true

        val cacheKey = params["cache_key"] as? String
        if (cacheKey != null) {
            (params[""] as? Map<String, Any>)
                ?.get("source")
                ?.let { (it as? Map<String, Any>)?.get("params") }
                ?.let { (it as? Map<String, Any>)?.get("_cache_key") }
        }
        // Overwrites any analytic_params the caller passed in.
        params["analytic_params"] = mapOf(
            "document_id" to decodeString(40813, charArrayOf()).intern(),
            "document_type" to "nav"
        )

        return params
    }

    private fun findBannerLink(event: PrireRoEvent): String? {
        // A missing home-feed entry or a non-map value gives null, as does a banner that is not a
        // String, and then the header is left as it was.
        val settings = event.eventSettings["home-feed"] as? Map<String, Any?>
        return settings?.get("banner") as? String
    }

    companion object {
        @JvmField
        val methodNameBytes = byteArrayOf()
        const val METHOD_NAME_OFFSET = 5
        private var stringKey = 0L

        init {
            initStringKey()
        }

        @JvmStatic
        internal fun initStringKey() {
            stringKey = 8668189143930736692L
        }

        // Decodes an encoded string through the decoder classes loaded at runtime
        private fun decodeString(key: Int, chars: CharArray): String {
            // One state object holds the key and the index. It is passed as both arguments to each
            // reflective call, which may read or change it.
            val state = StringDecodeState()
            state.key = key
            val length = chars.size
            val decoded = LongArray(length)
            state.index = 0
            // The index is read here but moved only by advanceState, so this loop depends on that
            // call to make progress.
            while (state.index < chars.size) {
                val position = state.index
                val value = try {
                    val decoderClass = ClassTable.loadClass(51145.toChar(), 3, 320) as Class<*>
                    val seed = (METHOD_NAME_OFFSET - 5).toByte()
                    decoderClass.getMethod(
                        decodeMethodName(seed.toShort(), seed, seed),
                        Int::class.javaPrimitiveType,
                        Any::class.java,
                        Any::class.java
                    ).invoke(null, chars[state.index].code, state, state) as Long
                } catch (e: Throwable) {
                    // Reflection wraps the decoder's exception, so its cause is rethrown; a lookup
                    // failure has no cause and is thrown as is.
                    throw e.cause ?: e
                }
                // Each raw value is masked with stringKey xored with a fixed constant; stringKey
                // is set by initStringKey from the companion init before any decode runs.
                decoded[position] = value xor (stringKey xor 0x10e9bb375571aeebL)
                advanceState(state)
            }
            val result = CharArray(length)
            // The second pass resets the index and keeps only the low 16 bits of each value as a
            // char.
            state.index = 0
            while (state.index < chars.size) {
                result[state.index] = decoded[state.index].toInt().toChar()
                advanceState(state)
            }
            return String(result)
        }

        // Moves the decode state to the next character
        private fun advanceState(state: StringDecodeState) {
            try {
                val stepClass = ClassTable.loadClass(0.toChar(), 18, 681) as Class<*>
                val seed = (METHOD_NAME_OFFSET - 5).toByte()
                val next = (seed + 1).toByte()
                stepClass.getMethod(
                    decodeMethodName(seed.toShort(), next, (next - 1).toByte()),
                    Any::class.java,
                    Any::class.java
                ).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Builds a reflective method name from the given seeds
        private fun decodeMethodName(s: Short, b: Byte, b1: Byte): String {
            // With s equal to 0, size is 1, so one byte is written and the method returns before
            // it reads methodNameBytes.
            var index = 4 - b1 * 2
            val source = methodNameBytes
            var value = b * 9 + 107
            val size = 1 - s * 4
            val result = ByteArray(size)
            var position = 0
            while (true) {
                result[position] = value.toByte()
                if (++position == size) {
                    // ISO-8859-1 maps each byte to exactly one char.
                    return String(result, Charsets.ISO_8859_1)
                }
                val next = source[index]
                index++
                value += next
            }
        }
    }
}
