/*
 * Wraps a replaceable SavedStateProvider and collects unrelated static helpers: XML parser event
 * tests, list joining, editing of flat key/value arrays, index validation, a farthest-corner
 * distance and a long hash. Each array helper builds and returns a new array and leaves the source
 * untouched, so callers must keep the returned reference. The nested ParserStack pairs its parser
 * tests with a deque of weakly held parsers.
 */
package o

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.savedstate.SavedStateRegistry

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.Deque
import kotlin.jvm.JvmStatic
import kotlin.math.hypot
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * host is a var, so the delegate can be swapped after construction; each saveState call forwards
 * to whatever host is set at that moment.
 */
class HostStateProvider(@JvmField var host: SavedStateRegistry.SavedStateProvider) : SavedStateRegistry.SavedStateProvider {
    override fun saveState(): Bundle = host.saveState()

    class ParserStack {

        companion object {

            /**
             * A null parser, an END_TAG or an END_DOCUMENT event all count as the end; if reading
             * the event type throws XmlPullParserException, it also returns true, so a failing
             * parser is treated as finished.
             */
            fun isEndOrDocumentEnd(
                    parser: XmlPullParser?
            ) = try {
                parser == null || parser.eventType == XmlPullParser.END_TAG || parser.eventType == XmlPullParser.END_DOCUMENT
            } catch (e: XmlPullParserException) {
                true
            }

            /**
             * True only when the current parser is a different object (identity, not equality)
             * from the previous one and sits on a START_TAG named include; a parser exception
             * yields false.
             */
            fun isIncludeTag(
                    previousParser: XmlPullParser?,
                    currentParser: XmlPullParser?
            ) = try {
                currentParser != null
                        && previousParser !== currentParser
                        && currentParser.eventType == XmlPullParser.START_TAG
                        && currentParser.name == "include"
            } catch (e: XmlPullParserException) {
                false
            }

            /**
             * With a nonnegative limit, at most limit elements are written, followed by the
             * truncated text; e.g. [a, b, c] with limit 2 gives "a, b, ...".
             */
            fun <T> List<T>.joinToString(
                    separator: CharSequence = ", ",
                    prefix: CharSequence = "",
                    postfix: CharSequence = "",
                    limit: Int = -1,
                    truncated: CharSequence = "...",
                    transform: ((T) -> CharSequence)? = null
            ): String = joinToLimited(
                    StringBuilder(),
                    separator,
                    prefix,
                    postfix,
                    limit,
                    truncated,
                    transform
            )
                    .toString()

            private fun <T> List<T>.joinToLimited(
                    buffer: Appendable,
                    separator: CharSequence,
                    prefix: CharSequence,
                    postfix: CharSequence,
                    limit: Int,
                    truncated: CharSequence,
                    transform: ((T) -> CharSequence)?
            ): Appendable {
                buffer.append(prefix)
                var count = 0
                for (index in 0 until size) {
                    val element = get(index)
                    // The separator is written before every element after the first, including the
                    // one that triggers the break, which is why truncated text follows a
                    // separator.
                    if (++count > 1) buffer.append(separator)
                    if (limit < 0 || count <= limit) {
                        appendElement(buffer, element, transform)
                    } else break
                }
                // count exceeds limit only after a break, so a list no longer than the limit gets
                // no marker; with limit 0 any nonempty list becomes prefix + truncated + postfix.
                if (limit >= 0 && count > limit) buffer.append(truncated)
                buffer.append(postfix)
                return buffer
            }
        }

        // Entries are weak references, so get() on an entry can return null once its parser has
        // been garbage-collected.
        @JvmField
        val stack: Deque<WeakReference<XmlPullParser>> = ArrayDeque()

    }

    companion object {

        /**
         * Scans the smaller set and probes the larger with contains, so the work grows with the
         * smaller size; on equal sizes setB is scanned, and an empty set on either side gives
         * false.
         */
        fun <T> containsAnyOf(setA: Set<T>, setB: Set<T>) =
                if (setA.size < setB.size) {
                    setA.any(setB::contains)
                } else {
                    setB.any(setA::contains)
                }

        /**
         * The State is created once per call site and overwritten on every recomposition, so code
         * holding the returned State reads the latest value rather than the first one.
         */
        @Composable
        fun <T> rememberUpdatedValue(value: T): State<T> {
            val ref = remember { mutableStateOf(value) }
            ref.value = value
            return ref
        }

        /**
         * Returns an array two slots longer with key at index and value at index + 1, shifting the
         * tail right; e.g. [a, b, c, d] with index 2 gives [a, b, key, value, c, d]. index must
         * lie in 0..size.
         */
        fun insertPair(source: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
            val result = arrayOfNulls<Any?>(source.size + 2)

            source.copyInto(result, destinationOffset = 0, startIndex = 0, endIndex = index)

            source.copyInto(
                    result,
                    destinationOffset = index + 2,
                    startIndex = index,
                    endIndex = source.size
            )

            result[index] = key
            result[index + 1] = value

            return result
        }

        /**
         * Drops the slots at index and index + 1; e.g. [a, b, c, d] with index 2 gives [a, b]. The
         * source needs at least index + 2 elements.
         */
        fun removePair(source: Array<Any?>, index: Int): Array<Any?> {
            val result = arrayOfNulls<Any?>(source.size - 2)

            source.copyInto(result, destinationOffset = 0, startIndex = 0, endIndex = index)

            source.copyInto(
                    result,
                    destinationOffset = index,
                    startIndex = index + 2,
                    endIndex = source.size
            )

            return result
        }

        /**
         * Drops one slot; e.g. [a, b, c] with index 1 gives [a, c].
         */
        fun removeAt(source: Array<Any?>, index: Int): Array<Any?> {
            val result = arrayOfNulls<Any?>(source.size - 1)

            source.copyInto(result, destinationOffset = 0, startIndex = 0, endIndex = index)

            source.copyInto(
                    result,
                    destinationOffset = index,
                    startIndex = index + 1,
                    endIndex = source.size
            )

            return result
        }

        /**
         * Grows the array by one slot. Elements after dataIndex move right by one, and keyIndex
         * until dataIndex move right by two; then key and value are written, so the element at
         * dataIndex is not kept. E.g. [a, b, c, d] with keyIndex 0 and dataIndex 2 gives [key,
         * value, a, b, d]. copyInto throws unless keyIndex <= dataIndex.
         */
        fun insertPairAt(
                source: Array<Any?>,
                dataIndex: Int,
                keyIndex: Int,
                key: Any?,
                value: Any?
        ): Array<Any?> {
            val result: Array<Any?> = source.copyOf(source.size + 1)

            // The tail must move first: the next copy writes up to slot dataIndex + 1, which would
            // overwrite the first tail element before it was moved.
            result.copyInto(
                    result,
                    destinationOffset = dataIndex + 2,
                    startIndex = dataIndex + 1,
                    endIndex = source.size
            )

            result.copyInto(
                    result,
                    destinationOffset = keyIndex + 2,
                    startIndex = keyIndex,
                    endIndex = dataIndex
            )

            result[keyIndex] = key
            result[keyIndex + 1] = value

            return result
        }

        /**
         * Accepts only an existing element, 0..size-1, so size 0 rejects every index.
         */
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /**
         * Also accepts index == size, the insertion point at the end.
         */
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /**
         * Bounds are checked before order, so fromIndex 5, toIndex 3, size 2 throws
         * IndexOutOfBoundsException rather than IllegalArgumentException; equal indexes pass as an
         * empty range.
         */
        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        /**
         * Returns the distance from (cx, cy) to the farthest corner of the rectangle (0,
         * 0)-(width, height); e.g. point (0, 0) in a 3 by 4 rectangle gives corners 0, 3, 5 and 4,
         * and returns 5.
         */
        fun maxCornerDistance(cx: Float, cy: Float, width: Float, height: Float): Float {
            val a = 0f
            val b = 0f

            val l = width - a
            val m = height - b

            val c = hypot(a - cx, b - cy)
            val d = hypot(l - cx, b - cy)
            val e = hypot(l - cx, m - cy)
            val f = hypot(a - cx, m - cy)

            var dist = c

            // The first corner is kept only when it is strictly greater than all three others;
            // otherwise the largest of the remaining three wins.
            if (!(dist > d) || !(dist > e) || !(dist > f)) {
                dist = if (d > e && d > f) d else if (e > f) e else f
            }

            return dist
        }

        /**
         * XORs the high 32 bits into the low 32 and truncates; ushr avoids sign extension, and
         * e.g. 0x1_0000_0001 hashes to 0.
         */
        fun hashLong(z: Long): Int = (z xor (z ushr 32)).toInt()

        /**
         * Has limit and truncated parameters but never reads them, so every element is joined.
         */
        private fun <T> List<T>.joinTo(
                buffer: Appendable,
                separator: CharSequence,
                prefix: CharSequence,
                postfix: CharSequence,
                limit: Int,
                truncated: CharSequence,
                transform: ((T) -> CharSequence)?
        ): Appendable {
            buffer.append(prefix)
            var count = 0
            for (index in 0 until size) {
                val element = get(index)
                if (++count > 1) buffer.append(separator)
                appendElement(buffer, element, transform)
            }
            buffer.append(postfix)
            return buffer
        }

        /**
         * The branch order matters: a transform overrides everything, a null element matches
         * CharSequence? and goes through Appendable.append, which writes "null", and other values
         * use toString.
         */
        private fun <T> appendElement(buffer: Appendable, element: T, transform: ((T) -> CharSequence)?) {
            when {
                transform != null -> buffer.append(transform(element))
                element is CharSequence? -> buffer.append(element)
                element is Char -> buffer.append(element)
                else -> buffer.append(element.toString())
            }
        }

        /**
         * Always uses empty prefix and postfix and no limit.
         */
        fun <T> List<T>.joinToString(separator: CharSequence): String =
                joinTo(StringBuilder(), separator, "", "", -1, "...", null).toString()
    }
}
