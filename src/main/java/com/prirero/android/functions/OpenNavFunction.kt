/*
 * Turns a function's parameters into one navigation step. It picks a nav doc id, merges the stored
 * nav doc for that id with the call's own parameters, converts the merged map to a NavDoc and
 * chooses a destination from the doc's type. PDF docs, paginated lists, live sessions and generic
 * doc routes each have their own open method, so a subclass can replace any of them. In the
 * companion, decodeString builds comparison strings from a char table through per-character
 * reflective calls and then mask, rotation, reversal and shift steps. methodName assembles the
 * names of the reflected methods from stringTable.
 */
package com.prirero.android.functions

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.acura.travelhq.R
import com.prirero.android.fragments.paginatedlist.PaginatedListNavFrg
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.pdf.loading.LoadPdfFragment
import com.prirero.android.utils.ObjectMapperFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import o.AppLogger
import o.ClassResolver
import o.IndexHolder
import o.NavStarter
import shared.LiveStreamIntents
import androidx.navigation.NavDirections
import shared.NavDocStore
import common.ParsedUri

open class OpenNavFunction : UIPrireRoFunction() {

    /**
     * Order matters here: resolve the id, handle offline_home, tag crash reports, fall back to the
     * raw parameters, pop to home on a match, and only then merge and open.
     */
    override fun execute(fragment: Fragment) {

        val navDocsMap = NavDocStore.instance.allNavDocs()
        val parameters = parameters
        // nav_id wins, and _id is read only when nav_id is null or empty.
        var navDocId = parameters["nav_id"] as String?

        if (TextUtils.isEmpty(navDocId)) {
            navDocId = parameters["_id"] as String?
        }

        // offline_home skips the nav doc store entirely and goes to the offline home route with
        // its own nav options.
        if (navDocId == "offline_home") {
            NavHostFragment.findNavController(fragment).navigate(NavStarter.OfflineHomeRoute(), NavStarter.offlineHomeOptions())
            return
        }

        // The crash reports' key (only when a FirebaseApp exists: this build has no Firebase project).
        navDocId?.let { if (FirebaseApp.getApps(fragment.requireContext()).isNotEmpty()) FirebaseCrashlytics.getInstance().setCustomKey("NavDoc", it) }

        // With no id at all, the call's parameters alone have to describe the doc.
        if (TextUtils.isEmpty(navDocId)) {
            loadNavDocument(fragment, parameters)
            return
        }

        // Each decoded comparison string arrives through a one-slot array filled by decodeString.
        // The first is built with reversal on and the second with it off.
        val firstId = arrayOfNulls<Any>(1)
        decodeString(byteArrayOf(0, 1, 0, 0, 0, 1, 1, 1, 1), intArrayOf(), true, firstId)
        var matches = (firstId[0] as String).intern() == navDocId
        if (!matches) {
            val secondId = arrayOfNulls<Any>(1)
            decodeString(byteArrayOf(0, 1, 0, 0, 1, 1, 1, 1), intArrayOf(), false, secondId)
            matches = (secondId[0] as String).intern() == navDocId
        }
        // On a match, everything above fragment_home is popped (home itself stays, and no state is
        // saved), so the doc opened below lands directly on top of home.
        if (matches) {
            val navController = NavHostFragment.findNavController(fragment)
            if (navController.popBackStack(R.id.fragment_home, false, false)) {
                navController.currentBackStackEntry
            }
        }

        // Null when the store has no doc for this id; the call's parameters are then used on their
        // own.
        val map = navDocsMap[navDocId]

        val params = HashMap<String, Any?>()
        if (map != null) {
            params.putAll(map)
        }
        // Caller parameters go in last, so on a duplicate key they override the stored value. For
        // example, a stored title "A" and a passed title "B" give "B".
        params.putAll(parameters)

        loadNavDocument(fragment, params)
    }

    open fun loadNavDocument(fragment: Fragment, params: Map<String, *>) {

        // The merged map is converted into a NavDoc; the branch below then casts it by its type.
        val navDoc = ObjectMapperFactory.getMapper()
                .convertValue(params, NavDoc::class.java)

        // Branching uses the enum ordinal, so reordering the navDirectionsType constants changes
        // which branch each type takes. Ordinal 15 must come back as a DocumentNavDoc and 14 as a
        // WebViewNavDoc, or the casts throw ClassCastException.
        when (navDoc.navDirectionsType.ordinal) {
            15 -> {
                showPdfFragment(fragment, navDoc as DocumentNavDoc)
                return
            }
            14 -> {
                val webViewNavDoc = navDoc as WebViewNavDoc
                // A live stream id takes precedence over a remote data source for web view docs.
                if (webViewNavDoc.liveStreamId != null) {
                    openLiveSession(fragment, webViewNavDoc)
                    return
                }
            }
            // This empty branch falls through to the remoteDs check below instead of returning.
            6 -> {
            }
            else -> {
                // Every other type goes straight to the generic doc route, even when remoteDs is
                // set.
                addTopFragment(fragment, getNavDirections(navDoc, mUri.genericNavTransition))
                return
            }
        }

        // Type 6, and type 14 without a live stream, open a paginated list when a remote data source is set
        if (navDoc.remoteDs != null) {
            openPaginatedListFragment(fragment, navDoc)
            return
        }
        addTopFragment(fragment, getNavDirections(navDoc, mUri.genericNavTransition))
    }

    open fun getNavDirections(navDoc: NavDoc, genericNavTransition: Boolean): NavDirections {
        // Both generic-route call sites in loadNavDocument go through this method, so an override
        // changes both.
        return NavStarter.DocRoute(navDoc, mUri.genericNavTransition, true)
    }

    /**
     * Wraps the PDF loading destination in an ad-hoc NavDirections. The argument bundle is built
     * once and returned on every read of arguments.
     */
    open fun showPdfFragment(fragment: Fragment, navDoc: DocumentNavDoc) {
        val args = LoadPdfFragment.newBundleWithNavDoc(navDoc)
        val navDirections: NavDirections = object : NavDirections {
            override val arguments: Bundle
                get() = args

            override val actionId: Int
                get() = R.id.fragment_pdf_loading
        }
        addTopFragment(fragment, navDirections)
    }

    open fun logError(message: String, cause: Throwable?) {
        AppLogger.error("OpenNavFunction", message, cause)
    }

    open fun setPrireRoUri(uri: ParsedUri) {
        super.setUri(uri)
    }

    /**
     * requireActivity is called outside the try, so a detached fragment still throws. Any
     * exception from building or starting the intent is logged and swallowed, leaving the user on
     * the current screen.
     */
    open fun openLiveSession(fragment: Fragment, navDoc: WebViewNavDoc) {
        val context = fragment.requireActivity()
        try {
            context.startActivity(LiveStreamIntents.create(context, navDoc))
        } catch (e: Exception) {
            AppLogger.exception(e)
        }
    }

    /**
     * Same ad-hoc NavDirections pattern as showPdfFragment, but for the paginated list action,
     * with the bundle built from the doc.
     */
    open fun openPaginatedListFragment(fragment: Fragment, navDoc: NavDoc) {
        val args = PaginatedListNavFrg.bundleFromNavDoc(navDoc)
        val direction = object : NavDirections {
            override val actionId: Int
                get() = R.id.to_fragment_paginated_list

            override val arguments: Bundle
                get() = args
        }

        addTopFragment(fragment, direction)
    }

    companion object {

        @JvmField
        val stringTable: ByteArray = byteArrayOf()
        const val decodeKey = 54

        /**
         * Source characters for decodeString. When non-null, each one is first remapped through a
         * reflected one-argument method.
         */
        private val charTable: CharArray? = charArrayOf()

        // Rebuilds an encoded string from the char table and stores it in out[0]
        private fun decodeString(mask: ByteArray?, params: IntArray, reverse: Boolean, out: Array<Any?>) {
            // The mask loop below has no increment of its own. position is handed to a reflected
            // method on each pass, and that call must advance position.index or the loop never
            // ends.
            val position = IndexHolder()
            // The protector's table is empty in this tree: there is nothing to decode, so no id matches.
            if (params.isEmpty()) {
                out[0] = ""
                return
            }
            // params must hold at least four values: start offset into the char table, output
            // length, per-character shift and rotation amount.
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var source = charTable
            if (source != null) {
                val size = source.size
                val mapped = CharArray(size)
                for (index in 0 until size) {
                    val value: Char
                    try {
                        val args = arrayOf<Any?>(source[index].code)
                        val pressedChar = (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        // The ClassResolver arguments are computed from runtime calls rather than
                        // written as constants.
                        val type = ClassResolver.resolve(pressedChar,
                                4 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                                TextUtils.indexOf("", "", 0, 0) + 747) as Class<*>
                        val first: Byte = 0
                        val second = (first + 1).toByte()
                        value = type.getMethod(methodName(first, second, (second - 1).toByte().toShort()),
                                Int::class.javaPrimitiveType).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    mapped[index] = value
                }
                source = mapped
            }
            var chars = CharArray(length)
            // start + length must lie within the source array, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(source, start, chars, 0, length)
            if (mask != null) {
                val decoded = CharArray(length)
                position.index = 0
                var previous = '\u0000'
                while (position.index < length) {
                    // A mask value of 1 picks one reflected two-argument method and any other
                    // value picks another. Both receive the current char and the previous decoded
                    // char, so each output depends on the one before it. mask must be at least
                    // length long.
                    if (mask[position.index].toInt() == 1) {
                        val current = position.index
                        val sourceChar = chars[position.index]
                        val value: Char
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = sourceChar.code
                            val trimmedChar = TextUtils.getTrimmedLength("").toChar()
                            val nanos = SystemClock.elapsedRealtimeNanos()
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val type = ClassResolver.resolve(trimmedChar,
                                    (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) + 2,
                                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 747) as Class<*>
                            val first: Byte = 0
                            val second = (first + 3).toByte()
                            value = type.getMethod(methodName(first, second, (second - 3).toByte().toShort()),
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                    .invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        decoded[current] = value
                    } else {
                        val current = position.index
                        val sourceChar = chars[position.index]
                        val value: Char
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = sourceChar.code
                            val type = ClassResolver.resolve((Color.rgb(0, 0, 0) + 16828361).toChar(),
                                    Color.blue(0) + 3, 319 - ExpandableListView.getPackedPositionChild(0L)) as Class<*>
                            val first: Byte = 0
                            value = type.getMethod(methodName(first, (first.toInt() or 0x39).toByte(), first.toShort()),
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                    .invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        decoded[current] = value
                    }
                    // previous is taken from the decoded output, not from the source chars.
                    previous = decoded[position.index]
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = position
                        args[0] = position
                        val type = ClassResolver.resolve((Drawable.resolveOpacity(0, 0) + 42808).toChar(),
                                3 - Color.blue(0), 698 - TextUtils.indexOf("", '0', 0)) as Class<*>
                        val first: Byte = 0
                        val second = first
                        type.getMethod(methodName(first, second, second.toShort()), Any::class.java, Any::class.java)
                                .invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                chars = decoded
            }
            // Rotates left by rotation, which must not exceed length. For example, length 5 and
            // rotation 2 give split 3, so "abcde" becomes "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                position.index = 0
                while (position.index < length) {
                    reversed[position.index] = chars[length - position.index - 1]
                    position.index++
                }
                chars = reversed
            }
            // Subtracts params[2] from every char code. For example, 'e' (101) with shift 4
            // becomes 'a' (97).
            if (shift > 0) {
                var next = 0
                while (true) {
                    position.index = next
                    if (position.index >= length) {
                        break
                    }
                    chars[position.index] = (chars[position.index].code - params[2]).toChar()
                    next = position.index + 1
                }
            }
            out[0] = String(chars)
        }

        /**
         * Builds an ISO-8859-1 name of size*2+1 chars. The first char is firstChar + 65; each
         * later char adds stringTable[index] to the previous one, with index starting at 3 -
         * position*4 and incremented before each read. For example, size 0 with firstChar 2 gives
         * the single char 'C'.
         */
        private fun methodName(size: Byte, firstChar: Byte, position: Short): String {
            var index = 3 - position * 4
            val length = size * 2 + 1
            var current = firstChar + 65
            val table = stringTable
            val result = ByteArray(length)
            val last = length - 1
            var offset: Int
            if (table == null) {
                current += index
                offset = 0
            } else {
                offset = 0
            }
            while (true) {
                result[offset] = current.toByte()
                index++
                val next = offset + 1
                // Returns as soon as the last slot has been written, so no table entry is read for
                // a one-char name.
                if (offset == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                current += table[index]
                offset = next
            }
        }
    }
}
