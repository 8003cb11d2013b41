/*
 * Supplies a RecyclerView with rows from a backing list of row infos, using the nav document's
 * inflater to create holders, then bind and theme each row. The theme JSON node is looked up once
 * and handed to the inflater before each create and bind. Before each bind, a reflective check may
 * run: it fetches or reuses a stored result array and throws when two of its entries disagree.
 * Only then does it delegate to the typed bind overload. Subclasses may change the visible rows by
 * overriding getVisibleList.
 */
package com.prirero.android.adapters.recyclerviews

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import kotlin.math.sign
import app.BaseRowInflater
import o.ClassResolver as ClassDecoder

open class ListRecyclerAdapter<ND : RenderableNavDoc, VH : BaseRowInflater.RowHolder, I : BaseRowInfo>(
    val navDoc: ND
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Optional row click callback; it is only attached to rows bound while it is non-null.
     */
    private var itemClickListener: OnItemClickListener? = null
    /**
     * Cache for navThemeDirectives. A null lookup result is not remembered, so that lookup
     * repeats.
     */
    private var navThemeDirective: JsonNode? = null

    @JvmField
    protected var list: MutableList<I> = ArrayList()

    // Refreshes the cached check result when it is missing or stale, then verifies it before binding; run only when
    // the protector's hidden tables are present (with them empty the check could only abort).
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (stringData.isNotEmpty()) {
        // True means a fresh result array must be fetched. It is true when the stored long read
        // here is -1, or when cachedTime + 1899 is less than the value now returned by a
        // reflectively named static method.
        val refresh = try {
            val uptimeMillis = SystemClock.uptimeMillis()
            val cachedTime = (ClassDecoder.loadClass(
                (35205 - uptimeMillis.sign).toChar(), 6 - Color.green(0),
                100 - TextUtils.indexOf("", "", 0, 0)
            ) as Class<*>)
                .getField(unpackString(stringData[47], stringData[4], stringData[18].toShort())).getLong(null)
            // A stored value of -1 means no result has been stored yet.
            if (cachedTime == -1L) {
                true
            } else {
                // The class and method names are rebuilt with decodeName from values computed
                // here. The named method is called statically with no arguments, and its result is
                // read as a Long.
                val classKey = (ViewConfiguration.getTapTimeout() shr 16).toChar()
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val classLength = (if (scrollFriction > 0.0F) 1 else if (scrollFriction == 0.0F) 0 else -1) + 21
                val classOffset = ViewConfiguration.getMaximumFlingVelocity() shr 16
                val className = arrayOfNulls<Any>(1)
                decodeName(classKey, classLength, classOffset, className)
                val clock = Class.forName(className[0] as String)
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val methodKey = (currentThreadTimeMillis.compareTo(-1L) - 1).toChar()
                val methodLength = 14 - ImageFormat.getBitsPerPixel(0)
                val methodOffset = 22 - KeyEvent.normalizeMetaState(0)
                val methodName = arrayOfNulls<Any>(1)
                decodeName(methodKey, methodLength, methodOffset, methodName)
                cachedTime + 1899L < (clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            // Any reflective failure in the freshness test becomes a RuntimeException with no
            // message or cause.
            throw RuntimeException()
        }

        val values: Array<Any?>
        // With a fresh enough stored time, the array saved by an earlier refresh is reused from a
        // static field.
        if (!refresh) {
            val resultClass = ClassDecoder.loadClass(
                ((ViewConfiguration.getScrollBarSize() shr 8) + 35204).toChar(),
                5 - TextUtils.indexOf("", '0', 0, 0), TextUtils.lastIndexOf("", '0') + 101
            ) as Class<*>
            val data = stringData
            val first = data[46]
            val second = data[10]
            values = resultClass.getField(unpackString(first, second, second.toShort())).get(null) as Array<Any?>
        } else {
            // Fetches a new result array by calling a static method that takes the adapter
            // position as an int.
            values = try {
                val complexToFloat = TypedValue.complexToFloat(0)
                (ClassDecoder.loadClass(
                    (35204 - (if (complexToFloat > 0.0F) 1 else if (complexToFloat == 0.0F) 0 else -1)).toChar(),
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 6,
                    TextUtils.indexOf("", '0', 0) + 101
                ) as Class<*>)
                    .getMethod(
                        unpackString(stringData[10], stringData[18], (stringData[46] - 1).toByte().toShort()),
                        Int::class.javaPrimitiveType
                    )
                    .invoke(null, position) as Array<Any?>
            } catch (e: Throwable) {
                // Reflective invoke wraps what the method throws, so the cause is rethrown when
                // there is one.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val resultClass = ClassDecoder.loadClass(
                (View.combineMeasuredStates(0, 0) + 35204).toChar(),
                TextUtils.lastIndexOf("", '0', 0) + 7, TextUtils.indexOf("", "", 0) + 100
            ) as Class<*>
            val data = stringData
            val first = data[46]
            val second = data[10]
            // Saves the new array in the same static field the non-refresh branch reads, so later
            // binds can reuse it.
            resultClass.getField(unpackString(first, second, second.toShort())).set(null, values)
            // The current time is read after the array is fetched and stored. This timestamp
            // becomes the stored value compared on later binds.
            val currentTime = try {
                val classKey = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                val classLength = 21 - Process.getGidForName("")
                val classOffset = TextUtils.indexOf("", '0', 0, 0) + 1
                val className = arrayOfNulls<Any>(1)
                decodeName(classKey, classLength, classOffset, className)
                val clock = Class.forName(className[0] as String)
                val methodKey = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val methodLength = 16 - currentThreadTimeMillis.compareTo(-1L)
                val methodOffset = 22 - TextUtils.indexOf("", "", 0)
                val methodName = arrayOfNulls<Any>(1)
                decodeName(methodKey, methodLength, methodOffset, methodName)
                clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timeClass = ClassDecoder.loadClass(
                (35204 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar(),
                (ViewConfiguration.getPressedStateDuration() shr 16) + 6,
                (ViewConfiguration.getScrollBarSize() shr 8) + 100
            ) as Class<*>
            val timeData = stringData
            timeClass.getField(unpackString(timeData[47], timeData[4], timeData[18].toShort())).set(null, currentTime)
        }

        // Element 1 holds the expected int and element 0 the actual int, each in the first slot of
        // an IntArray. A mismatch throws with the actual value as the message.
        val expected = (values[1] as IntArray)[0]
        val actual = (values[0] as IntArray)[0]
        if (actual != expected) {
            ArrayList<String?>().add(values[2] as String?)
            throw RuntimeException(actual.toString())
        }
        }
        // The holder is cast to VH without checking. This holds because onCreateViewHolder only
        // returns holders made by the nav document's inflater.
        onBindViewHolder(holder as VH, position)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The inflater comes from the nav document, and its node is set before every use so it
        // renders with this adapter's theme directives.
        val inflater = navDoc.inflater
        inflater.node = navThemeDirectives
        return inflater.createViewHolder(inflater.inflateRowView(parent)) as VH
    }

    /**
     * getItemCount and binding read rows through this method, while isEmpty, clear and addAll use
     * the backing list. An override that filters rows therefore changes what is shown but not what
     * those methods see.
     */
    open fun getVisibleList(): List<I> {
        return list
    }

    open fun onBindViewHolder(holder: VH, position: Int) {
        // The position indexes the visible list, so it must be below getItemCount.
        val rowInfo = getVisibleList()[position]
        val controller = navDoc.getInflater()
        val directives = navThemeDirectives
        controller.node = directives
        // Row content is bound before the theme is applied, so theming acts on an already filled
        // holder.
        controller.bindRow(holder, rowInfo)
        controller.applyTheme(holder, rowInfo)
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener {
                // The lambda reads the listener when the click happens. Clearing it later stops
                // callbacks, but a listener set later only reaches rows bound after that.
                itemClickListener?.onItemClick(rowInfo)
            }
        }
    }

    override fun getItemCount(): Int {
        return getVisibleList().size
    }

    protected open val navThemeDirectives: JsonNode?
        get() {
            // Computed on first access from the shared theme for this nav document, then kept for
            // all later creates and binds.
            if (navThemeDirective == null) {
                navThemeDirective = ThemeHelper.getInstance().getTheme().getNav(navDoc)
            }
            return navThemeDirective
        }

    open fun isEmpty(): Boolean {
        return list.isEmpty()
    }

    open val initialValues: List<I>
        get() = list

    open fun clear() {
        list.clear()
    }

    /**
     * The argument must be non-null, because the !! fails on null. The rows are appended after the
     * existing ones, with no duplicate check.
     */
    open fun addAll(list: List<I>?) {
        this.list.addAll(list!!)
    }

    /*
     * Click listener
     */
    interface OnItemClickListener {
        fun onItemClick(rowInfo: BaseRowInfo)
    }

    open fun setOnItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    companion object {
        @JvmField
        val stringData: ByteArray = byteArrayOf()

        @JvmField
        val xorMask: Int = 244

        /**
         * Mixed with a fixed constant in decodeName, and the result is multiplied by each
         * character's index to vary the mask from character to character.
         */
        private var seed: Long = -2897451873891278383L
        private var stringTable: CharArray = charArrayOf()

        /**
         * For each index i below length, reads stringTable[offset + i] and XORs its code with a
         * constant. It keeps the low 16 bits, XORs with i times (constant xor seed), and XORs with
         * key's code. The result is truncated to a char, and the resulting string is returned
         * through out[0].
         */
        private fun decodeName(key: Char, length: Int, offset: Int, out: Array<Any?>) {
            val charBuf = LongArray(length) {
                val a = ((stringTable[offset + it].code.toLong() xor 0x2dbb478d3e2a499L).toInt().toChar().code.toLong()) xor
                        (it * (0x2dbb478d3e2a499L xor seed)) xor key.code.toLong()
                a
            }

            val chars = CharArray(charBuf.size) {
                charBuf[it].toInt().toChar()
            }

            out[0] = String(chars)
        }

        /**
         * Builds a string of lengthOffset + 5 characters. The first byte is start * 2 + 65, so
         * start 1 gives 67. Each later byte adds the next stringData entry, read from index 27 -
         * indexOffset upward, plus 3, truncated to a byte. Bytes become chars through & 0xff, so
         * each char stays in 0 to 255.
         */
        private fun unpackString(lengthOffset: Byte, indexOffset: Byte, start: Short): String {
            var y = start * 2 + 65
            var index = 27 - indexOffset
            val source: ByteArray? = stringData
            val last = lengthOffset + 5 - 1
            if (source == null) {
                index++
                y = y + last + 3
            }

            val chars = ByteArray(lengthOffset + 5)
            var position = 0
            while (true) {
                chars[position] = y.toByte()
                if (position == last) {
                    break
                }
                y = y + source!![index++] + 3
                position++
            }

            val chars2 = CharArray(chars.size) {
                (chars[it].toInt() and 0xff).toChar()
            }

            return String(chars2)
        }
    }
}
