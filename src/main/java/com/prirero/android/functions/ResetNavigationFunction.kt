/*
 * Sends the user back to the home page. If home is on the back stack, it pops back to home.
 * Otherwise it decodes a lookup key, reads the matching entry from the shared NavDocStore,
 * converts it to a NavDoc and navigates to a home route that carries that doc, clearing the whole
 * graph first. The private decoding routine works on its own copies of a key array and a seed
 * array, plus a DecodeState. The state's index drives the loop, and the state's result is read
 * after each step. Each step calls helper methods found through ClassResolver, and decodeName
 * builds their method names from a byte table.
 */
package com.prirero.android.functions

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.acura.travelhq.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.ClassResolver
import o.DecodeState
import o.NavStarter
import shared.NavDocStore

/**
 * Resets the navigation to the home page. When the home fragment is not on the back stack,
 * a nav doc is opened on top of a cleared navigation graph instead.
 */
class ResetNavigationFunction : UIPrireRoFunction() {

    override fun execute(root: Fragment) {
        val navController = NavHostFragment.findNavController(root)
        // getBackStackEntry throws when the destination is not on the stack, so a null exception
        // means home is present; runCatching turns that throw into this branch instead of a crash.
        val checkNavError = runCatching { navController.getBackStackEntry(R.id.fragment_home) }.exceptionOrNull()
        if (checkNavError == null) {
            // Pops everything above home but keeps home itself (inclusive false, no state saved);
            // the method returns either way, so the nav doc path runs only when home is absent.
            if (navController.popBackStack(R.id.fragment_home, false, false)) {
                navController.currentBackStackEntry
            }
            return
        }

        val mapper = ObjectMapperFactory.getMapper()
        val navDocs = NavDocStore.instance.navDocs()
        // One-slot array used as an out parameter: decodeString writes its decoded String into
        // index 0, and the cast below relies on that.
        val navDocKey = arrayOfNulls<Any>(1)
        decodeString(
            charArrayOf(),
            View.getDefaultSize(0, 0).toChar(),
            charArrayOf(),
            charArrayOf(),
            Color.blue(0),
            navDocKey
        )
        // The decoded key is interned and used to index the store's map; convertValue maps the raw
        // entry onto the NavDoc model.
        val navDoc: NavDoc = mapper.convertValue(navDocs[(navDocKey[0] as String).intern()], NavDoc::class.java)
        // Popping up to nav_graph inclusively removes every destination in the graph, so the new
        // home route becomes the only entry.
        navController.navigate(
            NavStarter.ToHomeRoute(navDoc),
            NavOptions.Builder().setPopUpTo(R.id.nav_graph, true, false).build()
        )
    }

    /**
     * nameTable feeds decodeName; keyChar, keyLong and keyInt are each masked and folded into
     * every output char of decodeString.
     */
    companion object {
        private val nameTable = byteArrayOf()
        private val keyChar = '\ue16e'
        private val keyLong = 9154612250435473067L
        private val keyInt = -1415229781

        // Decodes an obfuscated string; the helper classes are looked up reflectively through ClassResolver.
        private fun decodeString(
            key: CharArray,
            keyMask: Char,
            seed: CharArray,
            data: CharArray,
            seedOffset: Int,
            out: Array<Any?>
        ) {
            val state = DecodeState()
            // The arrays are cloned so the writes below never change the caller's arrays; key
            // needs at least four entries (index % 4) and seed at least three.
            val keyCopy = key.clone()
            val seedCopy = seed.clone()
            keyCopy[0] = (keyCopy[0].code xor keyMask.code).toChar()
            seedCopy[2] = (seedCopy[2].code + seedOffset.toChar().code).toChar()
            // The output has exactly one char per input char, so empty data yields an empty
            // String.
            val length = data.size
            val decoded = CharArray(length)
            val nameSeed: Byte = 0
            state.index = 0
            while (state.index < length) {
                val firstIndex = try {
                    val minVolume = AudioTrack.getMinVolume()
                    val resolved = ClassResolver.resolve(
                        ((Process.myPid() shr 22) + 35204).toChar(),
                        (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1) + 6,
                        View.combineMeasuredStates(0, 0) + 100
                    ) as Class<*>
                    val nextSeed = (nameSeed + 1).toByte()
                    resolved.getMethod(
                        decodeName(nameSeed.toInt(), nextSeed, (nextSeed - 1).toByte().toShort()),
                        Any::class.java
                    ).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps a helper's exception in InvocationTargetException;
                    // rethrowing the cause surfaces the helper's own exception (the same holds at
                    // 108, 123 and 142).
                    throw e.cause ?: e
                }

                val secondIndex = try {
                    val resolved = ClassResolver.resolve(
                        (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                        TextUtils.indexOf("", '0', 0, 0) + 27,
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 438
                    ) as Class<*>
                    resolved.getMethod(
                        decodeName(nameSeed.toInt(), nameSeed, nameSeed.toShort()),
                        Any::class.java
                    ).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // The key is read cyclically over its first four entries, e.g. pass 5 reads
                // keyCopy[1].
                val keyProduct = keyCopy[state.index % 4].code * 32718
                val seedChar = seedCopy[firstIndex]
                // This helper is called only for its effect on the state; its return value is
                // ignored.
                try {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    (ClassResolver.resolve(
                        (4699 - (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1)).toChar(),
                        Color.rgb(0, 0, 0) + 16777242,
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 859
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        .invoke(null, state, keyProduct, seedChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val secondProduct = keyCopy[secondIndex].code * 32718
                val secondSeedChar = seedCopy[firstIndex]
                val nextChar = try {
                    val maxVolume = AudioTrack.getMaxVolume()
                    (ClassResolver.resolve(
                        (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                        (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1) + 2,
                        675 - KeyEvent.getDeadChar(0, 0)
                    ) as Class<*>)
                        .getMethod(
                            decodeName(nameSeed.toInt(), (nameSeed.toInt() or 7).toByte(), nameSeed.toShort()),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        .invoke(null, secondProduct, secondSeedChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                seedCopy[secondIndex] = nextChar
                keyCopy[secondIndex] = state.result
                val dataChar = data[state.index]
                // The output char is the updated key char xor the data char xor the three masked
                // constants, cut to 16 bits by toInt().toChar().
                decoded[state.index] = ((keyCopy[secondIndex].code xor dataChar.code).toLong() xor
                        (keyLong xor 0x7f0bb756aba54eabL) xor
                        (keyInt.toLong() xor 0x7f0bb756aba54eabL).toInt().toLong() xor
                        (keyChar.code.toLong() xor 0x7f0bb756aba54eabL).toInt().toChar().code.toLong())
                    .toInt().toChar()
                state.index++
            }
            out[0] = String(decoded)
        }

        /**
         * Builds a String of count * 3 + 1 chars, e.g. count 2 gives 7 chars; the first char is
         * first + 104, and each later char subtracts the next byte of nameTable.
         */
        private fun decodeName(start: Int, first: Byte, count: Short): String {
            val table = nameTable
            var current = first + 104
            val size = count * 3 + 1
            // tableIndex is incremented before each read, so the first byte read is at 4 - start *
            // 3.
            var tableIndex = 3 - start * 3
            val bytes = ByteArray(size)
            var position = -1
            val last = size - 1
            while (true) {
                // toByte keeps only the low 8 bits, so running values wrap; the final String masks
                // each byte back to 0..255.
                position++
                bytes[position] = current.toByte()
                if (position == last) {
                    // Same as the Java String(byte[], 0) constructor: each byte becomes a char with a zero high byte.
                    return String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                tableIndex++
                current += -table[tableIndex]
            }
        }
    }
}
