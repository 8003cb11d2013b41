/*
 * Returns a copy of the constructor's nav document, adding the home nav's background_color taken
 * from the current theme tree under navs, that nav's id, and view. The companion holds counters
 * and a character table shared by all instances. decodeString uses that table, reflected helper
 * methods and a grid lookup on character pairs to build the key under which the colour entry is
 * stored. decodeName builds the reflected method names from nameBytes. initCipherTable runs once
 * from the companion's init block before any decoding. The result sits under a single response
 * key, and null is returned when the nav doc, the theme helper or the home nav id is missing.
 */
package com.prirero.android.appscripts.custom.navigationaction

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import o.CipherState
import o.ClassResolver as ClassProvider
import o.Translator

/**
 * Can add the home nav's view background_color to navDoc.
 */
class HomeLauncherAction(
    navDoc: Map<String, Any>?,
    themeHelper: ThemeHelper?
) : NavigationAction() {
    /**
     * Backing values for the public getters. handleAppScript reads these directly, so the getters'
     * counter updates don't run there.
     */
    private val storedNavDoc: Map<String, Any>? = navDoc
    private val storedThemeHelper: ThemeHelper? = themeHelper

    // Guard counters run on every access; some branches deliberately throw.
    val navDoc: Map<String, Any>?
        get() {
            val step = primaryCounter + 89
            secondaryCounter = step % 128
            // The getter returns the constructor argument as given; the arithmetic around it only
            // changes companion counters shared by every instance.
            val value = storedNavDoc
            if (step % 2 == 0) {
                (null as Array<Any>?)!!.size
            }
            val nextStep = secondaryCounter + 103
            primaryCounter = nextStep % 128
            if (nextStep % 2 != 0) {
                (null as HomeLauncherAction?)!!.superHashCode()
            }
            return value
        }

    val themeHelper: ThemeHelper?
        get() {
            val step = primaryCounter + 69
            secondaryCounter = step % 128
            val value = storedThemeHelper
            if (step % 2 == 0) {
                96 / 0
            }
            return value
        }

    companion object {
        /**
         * Byte source for decodeName, read from index start + 5 onward. A call with count 0 never
         * reads it.
         */
        @JvmField
        val nameBytes: ByteArray = byteArrayOf()

        @JvmField
        val nameKey: Int = 98

        /**
         * Counters shared by all instances and by both decode routines. Each update stores a sum
         * modulo 128, so they stay within 0..127.
         */
        private var decodeCounter = 0
        private var decodeToggle = 1
        private var primaryCounter = 0
        private var secondaryCounter = 1
        /**
         * Passed through a reflected method in decodeString to produce the grid width that splits
         * character codes into row and column.
         */
        private var gridSeed: Char = '\u0000'
        /**
         * Character grid indexed as row * width + column in decodeString. When it is null, the
         * mapping pass at the start of decodeString is skipped.
         */
        private var cipherTable: CharArray? = null

        init {
            // Runs once when the companion is first loaded, so the table and seed are set before
            // any decodeString call.
            initCipherTable()
            val step = secondaryCounter + 71
            primaryCounter = step % 128
            if (step % 2 != 0) {
                (null as HomeLauncherAction?)!!.superHashCode()
            }
        }

        @JvmStatic
        internal fun initCipherTable() {
            cipherTable = charArrayOf()
            gridSeed = '\ua29b'
        }

        // Decodes an obfuscated string into result[0].
        private fun decodeString(length: Int, encoded: CharArray, offset: Byte, result: Array<Any?>) {
            // Holds the pair cursor and the row/column split of the current pair. It is also
            // handed to the reflected calls below, which receive it as an argument.
            val state = CipherState()
            var table = cipherTable
            // Each table char is replaced by the Char returned from a reflected static method
            // taking its code. The mapped copy is used only in this call, and the cipherTable
            // field keeps the unmapped chars.
            if (table != null) {
                val mapped = CharArray(table.size)
                for (i in table.indices) {
                    val c = table[i]
                    val charValue: Char = try {
                        val args = arrayOf<Any?>(c.code)
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        // The class is resolved from values computed from platform calls, and the
                        // method name comes from decodeName.
                        val cls = ClassProvider.resolveClass(
                            ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 37629).toChar(),
                            (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 55,
                            464 - (ViewConfiguration.getTapTimeout() shr 16)
                        ) as Class<*>
                        val nameOffset: Byte = -1
                        val nameIndex = (nameOffset + 1).toByte()
                        cls.getMethod(
                            decodeName(nameOffset, nameIndex.toInt(), nameIndex.toInt()),
                            Int::class.javaPrimitiveType
                        ).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Unwraps the reflective wrapper so the callee's own exception reaches the
                        // caller instead of an InvocationTargetException.
                        throw e.cause ?: e
                    }
                    mapped[i] = charValue
                }
                table = mapped
            }

            val seed = gridSeed
            val nameOffset: Byte = -1
            val nameIndex = (nameOffset + 1).toByte()
            // The grid width is the Char returned for gridSeed; all row, column and index
            // arithmetic below uses its code.
            val charValue: Char = try {
                val args = arrayOf<Any?>(seed.code)
                val cls = ClassProvider.resolveClass(
                    (View.MeasureSpec.getSize(0) + 37628).toChar(),
                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 56,
                    463 - ImageFormat.getBitsPerPixel(0)
                ) as Class<*>
                cls.getMethod(
                    decodeName(nameOffset, nameIndex.toInt(), nameIndex.toInt()),
                    Int::class.javaPrimitiveType
                ).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val decoded = CharArray(length)
            val pairEnd: Int
            // With an odd length, the last char is decoded alone by subtracting offset, and only
            // the even prefix is handled in pairs. For example, length 5 gives pairEnd 4 and pairs
            // (0,1) and (2,3).
            if (length % 2 != 0) {
                pairEnd = length - 1
                decoded[pairEnd] = (encoded[pairEnd].code - offset).toChar()
                val step = decodeCounter + 19
                decodeToggle = step % 128
            } else {
                pairEnd = length
            }

            if (pairEnd > 1) {
                state.position = 0
                while (state.position < pairEnd) {
                    val step = decodeToggle + 55
                    decodeCounter = step % 128
                    if (step % 2 == 0) {
                        state.first = encoded[state.position].code
                        state.second = encoded[state.position + 1].code
                    } else {
                        state.first = encoded[state.position].code
                        state.second = encoded[state.position shr 0].code
                    }
                    // A pair with identical codes skips the grid and just has offset subtracted
                    // from each char.
                    if (state.first == state.second) {
                        decoded[state.position] = (state.first - offset).toChar()
                        decoded[state.position + 1] = (state.second - offset).toChar()
                    } else {
                        // Splits codes by width: with width 5, code 12 is row 2, column 2.
                        state.firstRow = state.first / charValue.code
                        state.firstColumn = state.first % charValue.code
                        state.secondRow = state.second / charValue.code
                        val lookupResult: Int = try {
                            val args = arrayOf<Any?>(state, state, charValue.code, state)
                            val resolvedChar = (50264 - View.resolveSizeAndState(0, 0, 0)).toChar()
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            (ClassProvider.resolveClass(
                                resolvedChar,
                                (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 19,
                                TextUtils.lastIndexOf("", '0', 0, 0) + 841
                            ) as Class<*>)
                                .getMethod("", Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java)
                                .invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // When the reflected lookup equals secondColumn, a second reflected call
                        // receives the state. Then secondRow moves up one with wrap-around: with
                        // width 5, row 0 becomes (0 + 5 - 1) % 5 = 4.
                        if (lookupResult == state.secondColumn) {
                            val counterStep = decodeCounter + 101
                            decodeToggle = counterStep % 128
                            try {
                                val args = arrayOf<Any?>(state, state, charValue.code, charValue.code)
                                val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
                                (ClassProvider.resolveClass(
                                    (if (packedGroup < 0L) -1 else if (packedGroup == 0L) 0 else 1).toChar(),
                                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 3,
                                    747 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                                ) as Class<*>)
                                    .getMethod(
                                        decodeName(nameOffset, nameIndex.toInt(), (nameIndex + 1).toByte().toInt()),
                                        Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                                    )
                                    .invoke(null, *args)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            state.secondRow = (state.secondRow + charValue.code - 1) % charValue.code
                            val first = state.firstRow * charValue.code + state.firstColumn
                            val second = state.secondRow * charValue.code + state.secondColumn
                            decoded[state.position] = table!![first]
                            decoded[state.position + 1] = table[second]
                        } else if (state.firstRow == state.secondRow) {
                            val counterStep = decodeCounter + 69
                            decodeToggle = counterStep % 128
                            state.firstColumn = (state.firstColumn + charValue.code - 1) % charValue.code
                            state.secondColumn = (state.secondColumn + charValue.code - 1) % charValue.code
                            val first = state.firstRow * charValue.code + state.firstColumn
                            val second = state.secondRow * charValue.code + state.secondColumn
                            decoded[state.position] = table!![first]
                            decoded[state.position + 1] = table[second]
                        } else {
                            // Otherwise both chars keep their rows and swap columns.
                            val first = state.firstRow * charValue.code + state.secondColumn
                            val second = state.secondRow * charValue.code + state.firstColumn
                            decoded[state.position] = table!![first]
                            decoded[state.position + 1] = table[second]
                            val counterStep = decodeToggle + 77
                            decodeCounter = counterStep % 128
                        }
                    }
                    // Advances past the pair just written.
                    state.position += 2
                }
            }

            // A final pass XORs every char, including the odd tail, with a fixed 16-bit mask.
            for (j in 0 until length) {
                decoded[j] = (decoded[j].code xor 0x359a).toChar()
            }
            // The decoded text leaves only through result[0]; the method itself returns nothing.
            result[0] = String(decoded)
        }

        // Decodes a reflected method name from nameBytes.
        private fun decodeName(start: Byte, count: Int, seed: Int): String {
            // The first output byte comes straight from seed. Each later byte subtracts the next
            // nameBytes entry from the running value.
            var value = seed * 6 + 67
            var cursor = start + 4
            // The output holds count * 4 + 1 bytes, so count 0 yields a single byte and returns
            // before nameBytes is read.
            val size = count * 4 + 1
            val source: ByteArray? = nameBytes
            val out = ByteArray(size)
            var written = 0
            if (source == null) {
                value = -size + value
            }
            while (true) {
                cursor++
                val next = written + 1
                out[written] = value.toByte()
                if (next == size) {
                    // The String(bytes, hibyte) constructor with hibyte 0 turns each byte into the
                    // char with the same low 8 bits.
                    return java.lang.String(out, 0).toString()
                }
                val current = source!![cursor]
                written = next
                value = -current + value
            }
        }
    }

    override fun handleAppScript(event: PrireRoEvent, info: AppScriptInfo, view: Translator): Map<String, Any?>? {
        val navDoc = storedNavDoc
        val themeHelper = storedThemeHelper
        // Without either input there is nothing to merge, so the action yields null.
        if (navDoc == null || themeHelper == null) {
            return null
        }

        // Three lookups are tried in order and the first non-null wins. A value that isn't a
        // String counts as missing.
        val homeNavId = (navDoc[""] ?: navDoc[""] ?: navDoc[""]) as? String
        if (homeNavId == null) {
            val step = primaryCounter + 55
            secondaryCounter = step % 128
            if (step % 2 == 0) {
                97 / 0
            }
            return null
        }

        // Only the top-level map is copied, so the stored nav doc is not modified; the added entry
        // goes only into this copy.
        val response = navDoc.toMutableMap()

        // Jackson's path() yields a missing node instead of null for absent fields, so the chain
        // cannot fail. A missing or non-text colour just leaves backgroundColor null.
        val colorNode = themeHelper
            .currentTheme()
            .tree.path("navs").path(homeNavId)
            .path("view").path("background_color")
        var textualNode: JsonNode? = colorNode
        if (!colorNode.isTextual) {
            val step = primaryCounter + 27
            secondaryCounter = step % 128
            textualNode = null
        }

        var backgroundColor: String? = null
        if (textualNode != null) {
            val step = primaryCounter + 71
            secondaryCounter = step % 128
            backgroundColor = textualNode.asText()
        }

        // Only a textual colour adds an entry. Otherwise the response is the unmodified copy.
        if (backgroundColor != null) {
            val length = 5 - Color.alpha(0)
            val encoded = charArrayOf()
            val offset = (60 - TextUtils.indexOf("", '0', 0, 0)).toByte()
            val result = arrayOfNulls<Any>(1)
            // The entry's key is produced by decodeString and interned, so it is the canonical
            // String instance.
            decodeString(length, encoded, offset, result)
            response[(result[0] as String).intern()] = mapOf(
                "view" to mapOf(
                    "background_color" to backgroundColor
                )
            )
        }

        // The result is a plain map under response; it is not passed through wrapAsMapOfEvents.
        return mapOf(
            "response" to response
        )
    }

    /**
     * Gives the companion's counter branches access to NavigationAction's hashCode.
     */
    private fun superHashCode(): Int {
        return super.hashCode()
    }
}
