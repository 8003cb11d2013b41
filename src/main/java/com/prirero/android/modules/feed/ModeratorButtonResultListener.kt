/*
 * Handles the result of a moderator button request for a feed block. On success it posts work to
 * the block's root view. That work sorts the returned actions with ModeratorActionComparator,
 * stores them on the block's actions data when present and builds the holder's moderator footer
 * from the same sorted list. On error the throwable is passed to AppLogger.report. The companion
 * keeps four counters, shared by every instance, that each callback advances modulo 128, plus a
 * pair-substituting string builder that onSuccess runs first and whose result it only interns.
 */
package com.prirero.android.modules.feed

import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.MultipleActionBlockData
import o.AppLogger
import o.DecodeState as CipherState
import o.ClassResolver

/**
 * owner supplies the blockData and setupModeratorToolbar that the success path uses.
 */
class ModeratorButtonResultListener(private val owner: TopLevelFeedBlockCreator) : AppScriptButtonClickListener.OnResult {
    override fun onSuccess(viewHolder: BlockCreator.BlockViewHolder?, action: AppScriptButton?, blockInfo: BlockInfo<*, *>?, actions: List<AppScriptButton>) {
        // The counters start at 0 and 1 and only ever have positive amounts added before % 128, so
        // they stay in 0..127.
        sequenceC = (sequenceD + 91) % 128
        // Decodes and interns an obfuscated string
        val output = arrayOfNulls<Any>(1)
        // PointF.length(0, 0) is 0, so the sign term below is 0 and the seed passed is 21.
        val length = PointF.length(0.0f, 0.0f)
        try {
            // The result arrives through output[0]. Only ClassNotFoundException is caught, so any
            // other failure inside buildString propagates out of onSuccess.
            buildString(ImageFormat.getBitsPerPixel(0) + 8, charArrayOf(), ((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 21).toByte(), output)
            (output[0] as String).intern()
        } catch (e: ClassNotFoundException) {
            // Without the protector's hidden class table nothing is decoded; the string was not used
        }
        if (viewHolder != null) {
            sequenceD = (sequenceC + 109) % 128
            // The work is posted to the root view rather than run here, so sorting, storing and
            // footer setup happen later on that view's message queue.
            viewHolder.itemView?.let { rootView ->
                rootView.post {
                    sequenceD = (sequenceC + 7) % 128
                    owner.apply {
                        // sortedWith returns a new list, so the caller's actions list keeps its
                        // order.
                        val sorted = actions.sortedWith(ModeratorActionComparator())
                        // The cast is to a nullable type, so a null value skips the store. A
                        // non-null value of another type throws ClassCastException.
                        val blockActions = blockData.actions as MultipleActionBlockData.Actions?
                        blockActions?.apply {
                            // Both branches store the sorted list before doing anything else. The
                            // parity of sequenceD + 71 decides which branch runs; for example,
                            // sequenceD 1 gives 72, which takes the even branch.
                            val step = sequenceD + 71
                            sequenceC = step % 128
                            if (step % 2 == 0) {
                                setModeratorActions(sorted)
                            } else {
                                setModeratorActions(sorted)
                                throw NullPointerException()
                            }
                            sequenceC = (sequenceD + 105) % 128
                        }
                        // The footer is built whether or not the actions were stored, and it uses
                        // the same sorted order.
                        setupModeratorToolbar((viewHolder as TopLevelFeedBlockCreator.FeedViewHolder).moderatorFooter as ViewGroup, sorted)
                    }
                    sequenceD = (sequenceC + 11) % 128
                }
            }
        }
    }

    override fun onError(error: Throwable, viewHolder: BlockCreator.BlockViewHolder?, blockInfo: BlockInfo<*, *>?) {
        val step = sequenceD + 37
        sequenceC = step % 128
        // The report happens before the parity check, so the error is logged on either branch.
        AppLogger.report(error)
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        sequenceC = (sequenceD + 5) % 128
    }

    companion object {
        @JvmField
        val keyBytes: ByteArray? = byteArrayOf()
        const val keySeed: Int = 244
        /**
         * These four counters are static and shared by all listeners and calls. Each update reads
         * one counter and writes another.
         */
        private var sequenceA: Int = 0
        private var sequenceB: Int = 1
        private var sequenceC: Int = 0
        private var sequenceD: Int = 1
        /**
         * This is the character grid that buildString indexes by row * keyCode + column.
         */
        private var encodedChars: CharArray? = charArrayOf()
        /**
         * This value is mapped through a resolved static method, and the resulting char code
         * becomes the grid width keyCode.
         */
        private var keyChar: Char = '\ua29a'

        /**
         * Builds a string of n chars from input. Chars are read in pairs, and an odd trailing char
         * is only shifted down by seed. The text is written to output[0] instead of being
         * returned.
         */
        private fun buildString(n: Int, input: CharArray, seed: Byte, output: Array<Any?>): Unit {
            val context = CipherState()
            var source: CharArray? = encodedChars

            if (source != null) {
                sequenceB = (sequenceA + 25) % 128
                // Each grid char is mapped into a fresh array by a reflective int-argument call.
                // encodedChars itself is never reassigned, so every call repeats this mapping.
                val arrayNew = CharArray(source.size)
                var index = 0
                while (index < source.size) {
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    arrayNew[index] = try {
                        (ClassResolver.resolve(
                            (37629 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar(),
                            TextUtils.indexOf("", "", 0, 0) + 56,
                            (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 464
                        ) as Class<*>).getMethod(decodeString(1.toByte(), 0, 0), Integer.TYPE).invoke(null, source[index].code) as Char
                    } catch (e: Throwable) {
                        // Reflective invoke wraps thrown exceptions in InvocationTargetException,
                        // so the cause is rethrown to surface the real error.
                        throw e.cause ?: e
                    }
                    index += 1
                }
                source = arrayNew
            }
            val pointLength = PointF.length(0.0f, 0.0f)
            val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val key = try {
                (ClassResolver.resolve(
                    (37628 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)).toChar(),
                    (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1) + 55,
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 464
                ) as Class<*>).getMethod(decodeString(1.toByte(), 0, 0), Integer.TYPE).invoke(null, keyChar.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // keyCode is used as a divisor and modulus below, so a zero value would throw
            // ArithmeticException.
            val keyCode = key.code
            val arrayNew = CharArray(n)
            val index: Int
            // For even n every char is paired. For odd n, for example n = 5, index is 4: chars 0–3
            // form two pairs and char 4 becomes input[4] - seed.
            if (n % 2 == 0) {
                index = n
            }
            else {
                index = n - 1
                arrayNew[index] = (input[index].code - seed).toChar()
                sequenceA = (sequenceB + 65) % 128
            }
            // With index 0 (n = 0 or 1), no pairs are processed.
            if (index > 1) {
                context.position = 0
                while (context.position < index) {
                    val step = sequenceA + 105
                    sequenceB = step % 128
                    run pair@{
                        // On an even step the second char is read from the same position as the
                        // first, so the two are equal and take the equal-pair path.
                        if (step % 2 == 0) {
                            context.first = input[context.position]
                            context.second = input[context.position / 1]
                        } else {
                            context.first = input[context.position]
                            context.second = input[context.position + 1]
                        }
                        if (context.first == context.second) {
                            // Equal pairs are only shifted by seed; for example, code 97 with seed
                            // 21 becomes 76.
                            arrayNew[context.position] = (context.first.code - seed).toChar()
                            arrayNew[context.position + 1] = (context.second.code - seed).toChar()
                            return@pair
                        }
                        // Each code is split into a row and a column of a grid keyCode wide; for
                        // example, code 47 with width 10 gives row 4, column 7.
                        context.firstRow = context.first.code / keyCode
                        context.firstColumn = context.first.code % keyCode
                        context.secondRow = context.second.code / keyCode
                        // context is passed by reference, so the resolved method can read and set
                        // its fields. Its int result is compared with secondColumn.
                        val located = try {
                            (ClassResolver.resolve(
                                (View.MeasureSpec.getMode(0) + 50264).toChar(),
                                19 - (KeyEvent.getMaxKeyCode() shr 16),
                                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 840
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java, Integer.TYPE, Any::class.java)
                                .invoke(null, context, context, keyCode, context) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        if (located == context.secondColumn) {
                            try {
                                (ClassResolver.resolve(
                                    (MotionEvent.axisFromString("") + 1).toChar(),
                                    3 - View.resolveSizeAndState(0, 0, 0),
                                    747 - View.resolveSize(0, 0)
                                ) as Class<*>).getMethod(decodeString(0.toByte(), 0, 0), Any::class.java, Any::class.java, Integer.TYPE, Integer.TYPE)
                                    .invoke(null, context, context, keyCode, keyCode)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // In the same-column case the second row moves up one and wraps; for
                            // example, row 0 with width 10 becomes row 9.
                            context.secondRow = (context.secondRow + keyCode - 1) % keyCode
                            arrayNew[context.position] = source!![context.firstRow * keyCode + context.firstColumn]
                            arrayNew[context.position + 1] = source!![context.secondRow * keyCode + context.secondColumn]
                            sequenceA = (sequenceB + 5) % 128
                        }
                        else if (context.firstRow != context.secondRow) {
                            // When the rows differ, the columns are swapped between the two chars,
                            // so (4,7) and (2,3) read cells (4,3) and (2,7).
                            arrayNew[context.position] = source!![context.firstRow * keyCode + context.secondColumn]
                            arrayNew[context.position + 1] = source!![context.secondRow * keyCode + context.firstColumn]
                        }
                        else {
                            // In the same-row case both columns move left one and wrap; for
                            // example, column 0 with width 10 becomes column 9.
                            context.firstColumn = (context.firstColumn + keyCode - 1) % keyCode
                            context.secondColumn = (context.secondColumn + keyCode - 1) % keyCode
                            arrayNew[context.position] = source!![context.firstRow * keyCode + context.firstColumn]
                            arrayNew[context.position + 1] = source!![context.secondRow * keyCode + context.secondColumn]
                            sequenceA = (sequenceB + 37) % 128
                        }
                    }
                    // Pairs advance by two; the odd trailing char was already written before this
                    // loop.
                    context.position += 2
                }
            }
            var position = 0
            while (position < n) {
                // An even step XORs the char with 13722 and moves on by one, while an odd step ORs
                // in 5975 and jumps 102 places ahead. For example, sequenceB 1 gives 42, which
                // takes the XOR path.
                val step = sequenceB + 41
                sequenceA = step % 128
                if (step % 2 != 0) {
                    arrayNew[position] = ((arrayNew[position].code or 5975).toChar())
                    position += 102
                    continue
                }
                arrayNew[position] = ((arrayNew[position].code xor 13722).toChar())
                position += 1
            }
            output[0] = String(arrayNew)
        }

        /**
         * Builds a byte string of 1 + 4n bytes. Each byte comes from a running accumulator that
         * starts at 73 - seed * 6 and is reduced by successive keyBytes entries.
         */
        private fun decodeString(seed: Byte, a: Int, n: Int): String {
            val keys = keyBytes
            var pos = 4 - a * 3
            var acc = 73 - seed * 6
            val size = 1 + n * 4
            val out = ByteArray(size)
            val last = size - 1
            var idx = 0
            // When keyBytes is null, the accumulator restarts from pos - last and one key position
            // is skipped.
            if (keys == null) {
                acc = pos + -last
                pos++
            }
            while (true) {
                out[idx] = acc.toByte()
                // With n 0 only out[0] is written, and the loop ends before any keyBytes entry is
                // read.
                if (idx == last) {
                    break
                }
                idx++
                acc += -keys!![pos]
                pos++
            }
            // This constructor makes each char from a byte with high byte 0, so every output char
            // lies in 0..255.
            return java.lang.String(out, 0).toString()
        }
    }
}
