/*
 * Hosts an EnumNavPage for an EnumNavDoc and keeps it current. Reload notifications from the
 * receiver built in getAppReloadReceiver lead either to a direct page reload or to a
 * ReloadEnumTask. The task is used when the document is the enum home document, and it swaps the
 * fragment's document before reloading the page. Whether a document is the home one is found by
 * comparing its id with a string rebuilt at run time by decodeInto from charTable, keySeed and
 * helper methods looked up through ClassResolver. getReloadTriggers gathers triggers from every
 * data source of the document's headers and elements.
 */
package com.prirero.android.fragments

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.utils.ReloadTriggers
import o.BackgroundTask
import o.ClassResolver
import o.DecodeState as IndexHolder
import o.DelayedReloadHandler
import o.EnumNavPage

class EnumNavFragment : NavFragment<EnumNavDoc, EnumNavPage>() {

    companion object {
        // Log tag
        private val TAG = "EnumNavFragment"
        private val encodedBytes = byteArrayOf()
        private var charTable = charArrayOf()
        /**
         * Passed unchanged as the third Long argument to the per-character helper in decodeInto.
         */
        private var keySeed = -4886918402012897762L
        private val encodedOffset = 6;

        // Builds a method name from encodedBytes
        private fun decodeText(length: Byte, offset: Byte, mode: Int): String {
            val bytes = encodedBytes
            // The output holds 1 - 2*length bytes, so only a length of 0 or below yields a
            // non-empty array. The first byte is 101 - 2*offset, and each later byte is the
            // previous value minus the next entry of encodedBytes. Reading starts at index mode +
            // 5 because index is bumped before it is used.
            var value = 101 - offset * 2
            val size = 1 - length * 2
            var index = mode + 4
            val data = ByteArray(size)
            val last = size - 1
            var i = 0
            if (bytes == null) {
                value += -index
            }
            while (true) {
                index++
                data[i] = value.toByte()
                if (i == last) {
                    // This String constructor takes a high byte, here 0, so each byte becomes one
                    // char in the range 0 to 255 instead of being decoded through a charset.
                    return java.lang.String(data, 0) as String
                }
                value += -bytes[index]
                i++
            }
        }
    }

    /**
     * Both notification callbacks end in the same page reload, and notificationsData is not read;
     * document changes are forwarded so the fragment can choose between a background reload and a
     * direct one.
     */
    protected override fun getAppReloadReceiver(): BaseAppReloadReceiver =
        object : DelayedReloadHandler() {
            override fun onNotify() {
                this@EnumNavFragment.onNotify()
            }

            override fun onNotificationData(notificationsData: Map<String, ArrayList<HashMap<String, Any>>>?) {
                this@EnumNavFragment.onNotify()
            }

            override fun onDocumentChanged(changedDocs: List<HashMap<String, Any>>) {
                this@EnumNavFragment.onDocumentChanged(changedDocs)
            }
        }

    override fun getReloadTriggers(): ReloadTriggers {
        // Starts from the superclass triggers and adds those of every header and element data
        // source; entries with no data source add nothing, and a null navDoc returns the
        // superclass set as it is.
        val reloadTriggers = super.getReloadTriggers()
        if (navDoc != null) {
            val enumDoc = navDoc as EnumNavDoc

            for (header in enumDoc.headers) {
                val dataSource = header.dataSource
                if (dataSource != null) {
                    reloadTriggers.addAll(dataSource.reloadTriggers)
                }
            }

            for (rowNavDoc in enumDoc.elements) {
                val dataSource = rowNavDoc.dataSource
                if (dataSource != null) {
                    reloadTriggers.addAll(dataSource.reloadTriggers)
                }
            }
        }
        return reloadTriggers
    }

    override fun onReloadTriggered() {
    }

    protected val isEnumHomeFragment: Boolean
        get() {
            if (navDoc == null) {
                return false
            }
            // decodeInto writes its result into slot 0 of this one-element array; the arguments
            // passed here are built from platform calls, not literals.
            val decoded = arrayOfNulls<Any>(1)
            decodeInto(
                (49262 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar(),
                Gravity.getAbsoluteGravity(0, 0),
                9 - View.getDefaultSize(0, 0),
                decoded)
            // The comparison ignores case, so an id that differs only in letter case still counts
            // as the home document.
            return (decoded[0] as String).intern().equals((navDoc as EnumNavDoc).id, ignoreCase = true)
        }

    @Suppress("unused")
    protected fun onDocumentChanged(changedDoc: List<HashMap<String, Any>>?) {
        // The home document is rebuilt off the main thread by ReloadEnumTask; any other document
        // only needs the existing page reloaded, and nothing happens while no page exists. The
        // changed documents themselves are not inspected.
        if (isEnumHomeFragment) {
            ReloadEnumTask().execute()
        } else {
            if (navView != null) {
                (navView as EnumNavPage).reload()
            }
        }
    }

    protected fun onNotify() {
        if (navView == null) {
            return
        }

        (navView as EnumNavPage).reload()
    }

    inner class ReloadEnumTask : BackgroundTask() {

        private var enumNavDoc: EnumNavDoc? = null

        override fun onSuccess() {
            // The fragment's document is replaced first and then handed to the page before reload,
            // so the page redraws from the same document the fragment now holds.
            _navDoc = enumNavDoc
            if (navView != null) {
                (navView as EnumNavPage).navDoc = enumNavDoc
                (navView as EnumNavPage).reload()
            }
        }

        override fun doInBackground() {
            val enumHomeNavDoc = navDoc as EnumNavDoc
            val enumId = enumHomeNavDoc.id
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The toolbar is shown only when isSpotManFragment() returns false.
        hasToolbar = !isSpotManFragment()
        val view = inflateFragmentView(inflater, container, 2131624107)
        val groupView = view as ViewGroup
        // The inflated root must be a ViewGroup because the page is built inside it. The page is
        // reloaded once before it is stored in navView, and the fragment returns the page's
        // content view, not the inflated root.
        val enumNavView = EnumNavPage(this, navDoc, groupView)
        enumNavView.reload()
        navView = enumNavView

        return navView?.getContentView()
    }

    // Decodes characters of charTable into out[0] through reflective helpers
    private fun decodeInto(key: Char, offset: Int, length: Int, out: Array<Any?>) {
        val length = minOf(length, maxOf(0, charTable.size - offset)) // only chars the table holds (none while empty)
        val counter = IndexHolder()
        val codes = LongArray(length)
        counter.index = 0
        // First pass: for each character, one helper maps its code to a Long, and a second mixes
        // that with the position, keySeed and key into the final code. The loop body never
        // increments counter.index itself; it relies on the third helper, which receives the
        // holder twice, to advance it.
        while (counter.index < length) {
            val position = counter.index
            val encoded = charTable[offset + counter.index]
            val mapped = try {
                val friction = ViewConfiguration.getScrollFriction()
                (ClassResolver.resolve(
                    (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                    29 - ExpandableListView.getPackedPositionGroup(0L),
                    812 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1)) as Class<*>)
                    .getMethod("", Int::class.javaPrimitiveType)
                    .invoke(null, encoded.code) as Long
            } catch (e: Throwable) {
                // Reflective invocation wraps the helper's own exception, so its cause is rethrown
                // to surface the original failure to the caller.
                throw e.cause ?: e
            }
            val step = counter.index.toLong()
            val seed = keySeed
            val decoded = try {
                (ClassResolver.resolve(
                    (View.getDefaultSize(0, 0) + 35204).toChar(),
                    6 - TextUtils.getTrimmedLength(""),
                    ExpandableListView.getPackedPositionType(0L) + 100) as Class<*>)
                    .getMethod(decodeText(0, 0, -1),
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType)
                    .invoke(null, mapped, step, seed, key.code) as Long
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            codes[position] = decoded
            try {
                (ClassResolver.resolve(
                    (Color.rgb(0, 0, 0) + 16777216).toChar(),
                    3 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    TextUtils.getOffsetAfter("", 0) + 722) as Class<*>)
                    .getMethod(decodeText(0, 1, -1), Any::class.java, Any::class.java)
                    .invoke(null, counter, counter)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        val chars = CharArray(length)
        counter.index = 0
        while (counter.index < length) {
            // Second pass: each Long keeps only its low 16 bits when turned into a Char, and the
            // same helper call advances the counter.
            chars[counter.index] = codes[counter.index].toInt().toChar()
            try {
                (ClassResolver.resolve(
                    (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                    Color.red(0) + 3,
                    722 - TextUtils.indexOf("", "", 0)) as Class<*>)
                    .getMethod(decodeText(0, 1, -1), Any::class.java, Any::class.java)
                    .invoke(null, counter, counter)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // isEnumHomeFragment reads this slot and casts it to String.
        out[0] = String(chars)
    }
}
