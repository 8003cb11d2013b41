/*
 * Runs a prepared Room query against the DAO's cursor source and turns the first row into a
 * PrireRoEvent, or null when no row comes back. call() hands off to loadEvent(), which owns the
 * cursor and query for one run and passes the cursor to readEvent() for column lookup and mapping.
 * readEvent() gets three column names from decodeInto(), which fills a one-element array through
 * reflective helpers and the companion's decodeText(). The companion's counters (iconIndex,
 * remoteIndex, slotA, slotB) are static, so call(), readEvent() and decodeInto() in every instance
 * all update the same values.
 */
package o

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import app.EventDao
import lib.StringDecoder
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.PrireRoEvent
import java.util.concurrent.Callable

/**
 * Callable wrapper around one RoomSQLiteQuery; the query is released at the end of loadEvent(), so
 * an instance supports one call().
 */
internal class EventLoadCallable(
    private val dao: EventDao,
    private val query: RoomSQLiteQuery
) : Callable<PrireRoEvent?
        > {


    /**
     * Entry point when the Callable runs; the value it returns is whatever loadEvent() produced,
     * so an empty result arrives as null.
     */
    override fun call(): PrireRoEvent? {
        // Advances the shared remoteIndex and keeps it in 0..127 through the modulo; for example,
        // iconIndex 110 gives (110 + 23) % 128 = 5.
        remoteIndex = (iconIndex + 23) % 128
        val read = loadEvent()
        val step = iconIndex + 21
        remoteIndex = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return read
    }

    private fun loadEvent(): PrireRoEvent? {
        // The query object built by the caller is executed as is, with null as the second
        // argument.
        val cursor = dao.cursorSource.query(query, null)
        // readEvent() runs inside try so that the finally block below runs whether mapping
        // succeeds or throws.
        val read = try {
            readEvent(cursor)
        } finally {
            // Closing the cursor and then releasing the RoomSQLiteQuery hands both back; after
            // release the query's arguments must not be read again by this instance.
            cursor.close()
            query.release()
        }
        return read
    }

    /**
     * Resolves every column index by name first and then reads only the first row, so any further
     * rows are ignored. Text columns become null when the cell is SQL NULL. Integer flags become
     * true for any non-zero value. Composite columns go through EventConverters.parseList or
     * parseMap, with null passed when the cell is NULL.
     */
    private fun readEvent(cursor: Cursor): PrireRoEvent? {
        // Constructor arguments below are positional, so each indexN must stay paired with the
        // argument in the same position; adding a column means adding both the lookup and the
        // argument in matching order.
        val indexOf = CursorColumns.columnIndex(cursor, "")
        val indexOf2 = CursorColumns.columnIndex(cursor, "pid")
        val indexOf3 = CursorColumns.columnIndex(cursor, "appEIDPID")
        val indexOf4 = CursorColumns.columnIndex(cursor, "actCode")
        val indexOf5 = CursorColumns.columnIndex(cursor, "authKey")
        val indexOf6 = CursorColumns.columnIndex(cursor, "imgUrl")
        val indexOf7 = CursorColumns.columnIndex(cursor, "isActivating")
        val indexOf8 = CursorColumns.columnIndex(cursor, "isInvitation")
        val indexOf9 = CursorColumns.columnIndex(cursor, "isTestEvent")
        val indexOf10 = CursorColumns.columnIndex(cursor, "languages")
        val indexOf11 = CursorColumns.columnIndex(cursor, "mixPanelPID")
        val indexOf12 = CursorColumns.columnIndex(cursor, "activationUUID")
        val indexOf13 = CursorColumns.columnIndex(cursor, "privateKey")
        val indexOf14 = CursorColumns.columnIndex(cursor, "manifest")
        val indexOf15 = CursorColumns.columnIndex(cursor, "nodeUrl")
        val indexOf16 = CursorColumns.columnIndex(cursor, "parentEvent")
        val indexOf17 = CursorColumns.columnIndex(cursor, "categoryId")
        val indexOf18 = CursorColumns.columnIndex(cursor, "eventDescription")
        val indexOf19 = CursorColumns.columnIndex(cursor, "eventSettings")
        val indexOf20 = CursorColumns.columnIndex(cursor, "eventConfig")
        val indexOf21 = CursorColumns.columnIndex(cursor, "eventActions")
        // decodeInto() writes its result into slot 0 of this one-element array; the cast on the
        // next line requires that slot to hold a String.
        val decoded = arrayOfNulls<Any>(1)
        decodeInto(TextUtils.getOffsetAfter("", 0), charArrayOf(), decoded)
        // intern() returns the pooled instance of the decoded name before it is used as a column
        // name.
        val indexOf22 = CursorColumns.columnIndex(cursor, (decoded[0] as String).intern())
        val indexOf23 = CursorColumns.columnIndex(cursor, "analyticsEndpoint")
        val decoded2 = arrayOfNulls<Any>(1)
        decodeInto(View.resolveSize(0, 0), charArrayOf(), decoded2)
        val indexOf24 = CursorColumns.columnIndex(cursor, (decoded2[0] as String).intern())
        val indexOf25 = CursorColumns.columnIndex(cursor, "allNavs")
        val indexOf26 = CursorColumns.columnIndex(cursor, "menuItems")
        val indexOf27 = CursorColumns.columnIndex(cursor, "bottomBarItems")
        val indexOf28 = CursorColumns.columnIndex(cursor, "offlineBannerUrl")
        val indexOf29 = CursorColumns.columnIndex(cursor, "offlineAgenda")
        val indexOf30 = CursorColumns.columnIndex(cursor, "lastOfflineRefreshMillis")
        val indexOf31 = CursorColumns.columnIndex(cursor, "dynamicExtensions")
        val decoded3 = arrayOfNulls<Any>(1)
        decodeInto(ViewConfiguration.getMaximumFlingVelocity() shr 16, charArrayOf(), decoded3)
        val indexOf32 = CursorColumns.columnIndex(cursor, (decoded3[0] as String).intern())
        val indexOf33 = CursorColumns.columnIndex(cursor, "user")
        val indexOf34 = CursorColumns.columnIndex(cursor, "timeZoneName")
        val indexOf35 = CursorColumns.columnIndex(cursor, "stage")
        val indexOf36 = CursorColumns.columnIndex(cursor, "activeEvent")
        val indexOf37 = CursorColumns.columnIndex(cursor, "isActivationStoryboardChecked")
        val indexOf38 = CursorColumns.columnIndex(cursor, "")
        val indexOf39 = CursorColumns.columnIndex(cursor, "anonymizedPid")
        // moveToFirst() is false on an empty result, which leads to the null return at the end
        // instead of an event.
        if (cursor.moveToFirst()) {
            return PrireRoEvent(
                if (cursor.isNull(indexOf)) null else cursor.getString(indexOf),
                if (cursor.isNull(indexOf2)) null else cursor.getString(indexOf2),
                if (cursor.isNull(indexOf3)) null else cursor.getString(indexOf3),
                if (cursor.isNull(indexOf4)) null else cursor.getString(indexOf4),
                if (cursor.isNull(indexOf5)) {
                    // On a NULL authKey this advances the shared counter before yielding null;
                    // e.g. iconIndex 4 gives step 41 and remoteIndex 41.
                    val step = iconIndex + 37
                    remoteIndex = step % 128
                    if (step % 2 == 0) {
                        throw ArithmeticException()
                    }
                    null
                } else {
                    cursor.getString(indexOf5)
                },
                if (cursor.isNull(indexOf6)) {
                    val step = remoteIndex + 5
                    iconIndex = step % 128
                    if (step % 2 != 0) {
                        throw ArithmeticException()
                    }
                    null
                } else {
                    cursor.getString(indexOf6)
                },
                cursor.getInt(indexOf7)
                    .let {
                        // the stored flag only counts when the counter step is even
                        if (it != 0) {
                            // Worked case: remoteIndex 3 gives step 30, so iconIndex becomes 30
                            // and the stored non-zero flag is kept as true; remoteIndex 4 would
                            // give 31 and false.
                            val step = remoteIndex + 27
                            iconIndex = step % 128
                            step % 2 == 0
                        } else {
                            false
                        }
                    },
                cursor.getInt(indexOf8) != 0,
                cursor.getInt(indexOf9) != 0,
                EventConverters.parseList(if (cursor.isNull(indexOf10)) null else cursor.getString(indexOf10)),
                if (cursor.isNull(indexOf11)) {
                    // A NULL mixPanelPID only moves remoteIndex and then yields null, with no
                    // other branch.
                    remoteIndex = (iconIndex + 105) % 128
                    null
                } else {
                    cursor.getString(indexOf11)
                },
                if (cursor.isNull(indexOf12)) {
                    val step = remoteIndex + 15
                    iconIndex = step % 128
                    if (step % 2 != 0) {
                        throw NullPointerException()
                    }
                    null
                } else {
                    cursor.getString(indexOf12)
                },
                if (cursor.isNull(indexOf13)) null else cursor.getString(indexOf13),
                EventConverters.parseMap(if (cursor.isNull(indexOf14)) null else cursor.getString(indexOf14)),
                if (cursor.isNull(indexOf15)) null else cursor.getString(indexOf15),
                if (cursor.isNull(indexOf16)) null else cursor.getString(indexOf16),
                if (cursor.isNull(indexOf17)) null else cursor.getString(indexOf17),
                EventConverters.parseMap(if (cursor.isNull(indexOf18)) null else cursor.getString(indexOf18)),
                EventConverters.parseMap(if (cursor.isNull(indexOf19)) {
                    // The counter update sits inside the null branch, so it only happens when
                    // eventSettings is NULL; parseMap then receives null.
                    remoteIndex = (iconIndex + 51) % 128
                    null
                } else {
                    cursor.getString(indexOf19)
                }),
                EventConverters.parseMap(if (cursor.isNull(indexOf20)) null else cursor.getString(indexOf20)),
                EventConverters.parseMap(if (cursor.isNull(indexOf21)) {
                    // Here iconIndex is derived from remoteIndex, the opposite direction from the
                    // eventSettings branch above.
                    iconIndex = (remoteIndex + 81) % 128
                    null
                } else {
                    cursor.getString(indexOf21)
                }),
                EventConverters.parseMap(if (cursor.isNull(indexOf22)) null else cursor.getString(indexOf22)),
                if (cursor.isNull(indexOf23)) {
                    null
                } else {
                    cursor.getString(indexOf23)
                },
                EventConverters.parseMap(if (cursor.isNull(indexOf24)) {
                    val step = remoteIndex + 105
                    iconIndex = step % 128
                    if (step % 2 != 0) {
                        throw NullPointerException()
                    }
                    null
                } else {
                    cursor.getString(indexOf24)
                }),
                EventConverters.parseMap(if (cursor.isNull(indexOf25)) null else cursor.getString(indexOf25)),
                EventConverters.parseMap(if (cursor.isNull(indexOf26)) null else cursor.getString(indexOf26)),
                EventConverters.parseMap(if (cursor.isNull(indexOf27)) null else cursor.getString(indexOf27)),
                if (cursor.isNull(indexOf28)) null else cursor.getString(indexOf28),
                EventConverters.parseMap(if (cursor.isNull(indexOf29)) null else cursor.getString(indexOf29)),
                cursor.getLong(indexOf30),
                EventConverters.parseMap(if (cursor.isNull(indexOf31)) null else cursor.getString(indexOf31)),
                EventConverters.parseMap(if (cursor.isNull(indexOf32)) {
                    val step = iconIndex + 105
                    remoteIndex = step % 128
                    if (step % 2 == 0) {
                        throw ArithmeticException()
                    }
                    null
                } else {
                    cursor.getString(indexOf32)
                }),
                EventConverters.parseMap(if (cursor.isNull(indexOf33)) null else cursor.getString(indexOf33)),
                if (cursor.isNull(indexOf34)) null else cursor.getString(indexOf34),
                if (cursor.isNull(indexOf35)) null else cursor.getString(indexOf35),
                cursor.getInt(indexOf36) != 0,
                cursor.getInt(indexOf37) != 0,
                EventConverters.parseMap(if (cursor.isNull(indexOf38)) null else cursor.getString(indexOf38)),
                if (cursor.isNull(indexOf39)) null else cursor.getString(indexOf39),
            )
        } else {
            // No row matched, so the caller of call() receives null.
            return null
        }
    }

    /**
     * Everything declared here is static and shared by every EventLoadCallable, including the
     * counters updated during mapping.
     */
    companion object {
        @JvmField
        val encodedBytes = byteArrayOf()
        const val encodedLength = 162
        private var slotA = 0
        private var slotB = 1
        private var iconIndex = 0
        private var remoteIndex = 1
        /**
         * Used twice in decodeInto(): XORed with a constant to seed StringDecoder.prepare, and
         * passed unchanged as the third argument of the per-character call.
         */
        private var writeKey = -3853480890838373388L

        // Decodes the given characters and stores the resulting string in os[0].
        private fun decodeInto(i: Int, cs: CharArray, os: Array<Any?>) {
            // A fresh StringDecoder per call keeps position and offsetKey separate between
            // decodes, while slotA and slotB stay shared.
            val decoder = StringDecoder()
            // The returned array begins with four leading entries. The loop starts at index 4 and
            // the final string skips them, so an array of size 10 yields a 6-character string.
            val decoded = StringDecoder.prepare(
                writeKey xor -0x784a502c4bf5e228L,
                cs, i
            )
            decoder.position = 4
            // The loop body does not set decoder.position directly; it changes only inside the
            // reflective calls it is passed to, so the loop ends only when one of them moves it
            // forward.
            while (decoder.position < decoded.size) {
                slotA = (slotB + 31) % 128
                val b: Byte = 0
                // Resolves a class through ClassResolver from computed arguments and invokes a
                // static three-argument method whose name comes from decodeText(); the returned
                // CharArray receives the computed character.
                val cs2 = try {
                    (ClassResolver.resolveClass(
                        (42856 - AndroidCharacter.getMirror('0').code).toChar(),
                        3 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                        699 - View.MeasureSpec.getMode(0)
                    ) as Class<*>)
                        .getMethod(
                            decodeText(
                                b.toShort(),
                                b + 1,
                                (b + 1 + -1).toShort()
                            ),
                            Any::class.java, Any::class.java, Any::class.java
                        )
                        .invoke(null, decoder, decoder, decoded) as CharArray
                } catch (e: Throwable) {
                    // Method.invoke wraps failures in InvocationTargetException, so rethrowing the
                    // cause surfaces the invoked method's own exception; a throwable without a
                    // cause is rethrown unchanged.
                    throw e.cause ?: e
                }
                val position = decoder.position
                // Each character is XORed with one of the four leading entries, chosen cyclically;
                // at position 6 it pairs with entry 6 % 4 = 2.
                val mixed = (decoded[decoder.position].code xor decoded[decoder.position % 4].code).toLong()
                val offsetKey = decoder.offsetKey
                val key = writeKey
                val value = try {
                    (ClassResolver.resolveClass(
                        Gravity.getAbsoluteGravity(0, 0).toChar(),
                        Drawable.resolveOpacity(0, 0) + 3,
                        678 - TextUtils.indexOf("", "")
                    ) as Class<*>)
                        .getMethod(
                            decodeText(
                                b.toShort(),
                                b.toInt(),
                                b.toShort()
                            ),
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        ).invoke(null, mixed, offsetKey, key) as Char
                } catch (e: Throwable) {
                    // Same unwrapping as above, applied to the per-character computation.
                    throw e.cause ?: e
                }
                cs2[position] = value
                try {
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    // The thread time is reduced to -1, 0 or 1 depending on how it compares with
                    // -1, and that offset is added to a fixed base to form the first ClassResolver
                    // argument.
                    val c = ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 4697).toChar()
                    val i4 = -16777190 - Color.rgb(0, 0, 0)
                    val cpuTime = android.os.Process.getElapsedCpuTime()
                    (ClassResolver.resolveClass(
                        c,
                        i4,
                        860 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                        .invoke(null, decoder, decoder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Builds the result from index 4 onward, leaving out the leading entries; this is the
            // only write to os.
            os[0] = String(decoded, 4, decoded.size - 4)
            slotB = (slotA + 95) % 128
        }

        @JvmStatic
        private fun decodeText(s: Short, i: Int, s2: Short): String {
            var i7 = s2 * 4 + 4
            var i6 = 117 - i * 4
            val bArr = encodedBytes
            val i8 = s * 3 + 1
            val bArr2 = ByteArray(i8)
            val i10 = i8 - 1
            var i9 = 0
            if (bArr == null) {
                i6 = i7 + -i10
                i7++
            }
            while (true) {
                // toByte() keeps only the low 8 bits, so the running subtraction wraps instead of
                // overflowing the byte.
                bArr2[i9] = i6.toByte()
                // Returning once index i10 is written means exactly i8 bytes are produced.
                if (i9 == i10) {
                    return String(bArr2, Charsets.ISO_8859_1)
                }
                i9++
                i6 += -bArr[i7]
                i7++
            }
        }
    }
}
