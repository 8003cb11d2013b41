/*
 * Extends OpenNavFunction's top-fragment step with routing by nav doc and bottom tab. A doc whose
 * id matches a string decoded at runtime goes straight to the spotman menu. When the "_tab_id"
 * parameter names a known tab position, that tab's graph destination is rebuilt for the doc's
 * type, and the shared BottomNavigationViewModel state is updated before navigating. With no
 * matching tab, the stack pops to the selected tab and a back control is flagged. The companion's
 * decrypt and methodName build strings through reflective helper calls, and sign supplies
 * three-way comparisons for their arguments.
 */
package com.prirero.android.functions

import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import com.acura.travelhq.R
import com.prirero.android.bottombar.BottomNavigationViewModel
import com.prirero.android.models.navdoc.NavDoc
import o.AppServices
import o.CipherState
import o.AppLogger
import o.NavDestinationFactory
import o.ClassResolver as RuntimeClassLookup

class PresentNavFunction : OpenNavFunction() {
    override fun addTopFragment(fragment: Fragment, directions: NavDirections) {
        try {
            val parentNavController = fragment.findNavController()
            val fgArguments = directions.arguments
            // A missing "nav_doc" key gives null, which skips the menu check and sends the call to
            // the no-tab branch.
            val navDoc = fgArguments.getSerializable("nav_doc") as NavDoc?
            var showNavBack = false
            if (navDoc != null) {
                // The arguments come from live values through sign. For example,
                // sign(currentThreadTimeMillis(), -1L) is 1 for any non-negative time, which gives
                // a rotation of 4.
                val spotmanMenuDocId = decrypt(
                    11 - (Process.myPid() shr 22),
                    sign(SystemClock.currentThreadTimeMillis(), -1L) + 3,
                    charArrayOf(),
                    false,
                    188 - sign(Process.getElapsedCpuTime(), 0L)
                ).intern()
                // On a case-insensitive match, the menu tab is selected and the method returns
                // early, so show_nav_back is never written.
                if (spotmanMenuDocId.equals(navDoc.id, ignoreCase = true)) {
                    parentNavController.navigate(R.id.to_fragment_spotman_menu, fgArguments)
                    BottomNavigationViewModel.selectedTabId = R.id.fragment_spotman_menu
                    return
                }
            }

            // This stays the directions' own action unless the tab branch replaces it.
            var navActionId = directions.actionId
            val tabId = getParameters()["_tab_id"]
            // The value goes through toString, so a missing tab id becomes -1 and a numeric string
            // is parsed. A non-numeric value throws NumberFormatException, which reaches the catch
            // below.
            val navBarId: Int = (tabId ?: -1).toString().toInt()
            val navOptions: NavOptions?
            if (navDoc != null && BottomNavigationViewModel.tabIdsByPosition.containsKey(navBarId)) {
                // The tab has its own action: register a destination for the doc's type under it
                val navGraph = parentNavController.graph
                // An id absent from the map falls back to -1.
                navActionId = BottomNavigationViewModel.tabIdsByPosition[navBarId] ?: -1
                // The old node is removed first, so the factory can register a fresh destination
                // under the same id.
                val existingDestination = navGraph.findNode(navActionId)
                if (existingDestination != null) {
                    navGraph.remove(existingDestination)
                }
                NavDestinationFactory.addDestination(
                    parentNavController.navigatorProvider,
                    navGraph,
                    navDoc.navDirectionsType,
                    navActionId
                )
                // These are shared static fields, recording which doc type the tab now shows and
                // which tab is selected.
                BottomNavigationViewModel.navDirections[navActionId] = navDoc.navDirectionsType
                BottomNavigationViewModel.selectedTabId = navActionId
                // The navigation options follow the app-wide navigation setting.
                navOptions = if (!AppServices.navigationSettings().isEnabled()) {
                    NavDestinationFactory.disabledNavOptions()
                } else {
                    NavDestinationFactory.enabledNavOptions()
                }
                // an entry keeps the destination object it was made with (a removed one has no graph to navigate from,
                // a single-top one shows its old screen): the tab's destination in the back stack takes the doc's screen
                val standing = parentNavController.currentBackStack.value.lastOrNull { it.destination.id == navActionId }?.destination
                if (standing is FragmentNavigator.Destination) {
                    standing.setClassName(navDoc.navDirectionsType.fragmentName)
                    // addDestination replaces the node the factory added under this id, so the
                    // graph and the back-stack entry share one destination object.
                    navGraph.addDestination(standing)
                }
            } else {
                // No tab for this doc: pop back to the root destination and show the back control
                navOptions = NavOptions.Builder()
                    .setPopUpTo(BottomNavigationViewModel.selectedTabId, false, false)
                    .setEnterAnim(2130772025)
                    .setExitAnim(2130772028)
                    .setPopEnterAnim(2130772026)
                    .setPopExitAnim(2130772029)
                    .build()
                // The back control is requested only in this branch.
                showNavBack = true
            }

            // The flag is written into the same Bundle that is passed to navigate below.
            fgArguments.putBoolean("show_nav_back", showNavBack)

            parentNavController.navigate(navActionId, fgArguments, navOptions, null)
        } catch (e: Exception) {
            // Every failure above, including a bad tab id or a missing graph node, is logged here
            // and the navigation is abandoned.
            AppLogger.log(e)
        }
    }

    companion object {
        /**
         * This key is passed as the second int argument to the reflectively invoked decoder
         * method.
         */
        private const val CIPHER_KEY = -1412643940
        private val METHOD_NAME_TABLE = byteArrayOf()

        /**
         * Returns -1, 0 or 1 as value is below, equal to or above pivot. For example, sign(5, 0)
         * is 1.
         */
        private fun sign(value: Long, pivot: Long): Int =
            if (value < pivot) -1 else if (value == pivot) 0 else 1

        // Decodes an encoded string; each character step is resolved reflectively
        private fun decrypt(length: Int, rotation: Int, encoded: CharArray, reverse: Boolean, offset: Int): String {
            // The protector's table is empty in this tree: there is nothing to decode, so no id matches.
            if (encoded.isEmpty()) return ""
            // CipherState carries the index, the current char and the shift. The reflected step
            // methods receive it twice, and the loop never increments state.index itself, so each
            // step call must advance it.
            val state = CipherState()
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = encoded[state.index]
                // The offset is added first, and the decoder call below then replaces this char in
                // the same slot.
                chars[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val decoded = try {
                    val decoderClass = RuntimeClassLookup.lookup(
                        (54083 - sign(ViewConfiguration.getZoomControlsTimeout(), 0L)).toChar(),
                        TextUtils.indexOf("", "", 0, 0) + 13,
                        135 - Gravity.getAbsoluteGravity(0, 0)
                    ) as Class<*>
                    decoderClass.getMethod(
                        methodName(0, 0, 1),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ).invoke(null, chars[position].code, CIPHER_KEY) as Char
                } catch (e: Throwable) {
                    // The original error from the reflected method is rethrown rather than its
                    // reflection wrapper.
                    throw e.cause ?: e
                }
                chars[position] = decoded
                try {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val stepClass = RuntimeClassLookup.lookup(
                        (3527 - sign(SystemClock.currentThreadTimeMillis(), -1L)).toChar(),
                        8 - (ViewConfiguration.getEdgeSlop() shr 16),
                        (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1) + 402
                    ) as Class<*>
                    stepClass.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by the shift. For example, with length 5 and shift 2, "abcde" becomes
            // "cdeab": the first two chars move to the end and the rest move to the front.
            if (rotation > 0) {
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, chars, 0, length - state.shift)
            }
            // Filled back to front, so reversed[0] takes the last char, with the step call again
            // advancing state.index.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    try {
                        val stepClass = RuntimeClassLookup.lookup(
                            ((Process.myPid() shr 22) + 3526).toChar(),
                            ExpandableListView.getPackedPositionChild(0L) + 9,
                            403 - Gravity.getAbsoluteGravity(0, 0)
                        ) as Class<*>
                        stepClass.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
                            .invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = reversed
            }
            return String(chars)
        }

        // Builds the name of a reflectively called method from the name table
        private fun methodName(seed: Int, lengthSeed: Int, start: Int): String {
            // With lengthSeed 0, size is 1, so the loop returns on its first pass with the single
            // byte start * 2 + 108. The name table is never read in that case.
            var current = start * 2 + 108
            val size = lengthSeed * 3 + 1
            var position = 3 - seed * 2
            val bytes = ByteArray(size)
            val last = size - 1
            var index = 0
            while (true) {
                position++
                bytes[index] = current.toByte()
                if (index == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                current -= METHOD_NAME_TABLE[position]
            }
        }
    }
}
