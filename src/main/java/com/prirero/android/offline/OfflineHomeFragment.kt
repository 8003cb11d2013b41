/*
 * Hosts an offline home screen as a Compose view inside a fragment, logs a view analytics event on
 * each resume, and waits for a finished sync to replace itself with the home route. When the sync
 * manager emits SyncFinished, a key string is produced by the companion's decodeString, used to
 * pick an entry from the nav doc store, converted to a NavDoc, registered as a destination and
 * navigated to while the whole graph is popped. The composed content gathers theme, contrast and
 * translator locals with the view model's state and hands them, under a provided sync status, to
 * an inner composable. The companion's two routines read static tables and share the round and
 * parity counters across calls.
 */
package com.prirero.android.offline

import android.graphics.Color
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.acura.travelhq.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import o.ClassResolver
import o.EventTracker
import o.DecodeState as IndexHolder
import o.LocalThemeColors
import o.LocalContrastModeHelper
import shared.LocalSyncStatus
import o.LocalThemeHelper
import o.LocalTranslator
import shared.NavDocStore
import o.NavDestinationFactory
import o.NavStarter
import shared.OfflineHomeViewModel
import shared.SyncEvent
import shared.SyncManager
import androidx.compose.ui.graphics.Color as ComposeColor

class OfflineHomeFragment : CoreFragment() {

    /**
     * Created lazily and scoped to this fragment; the factory receives the fragment itself and its
     * arguments bundle, so the view model can read whatever the caller passed in.
     */
    internal val viewModel: OfflineHomeViewModel by viewModels {
        OfflineHomeViewModel.Factory(this, arguments)
    }

    override fun onResume() {
        super.onResume()
        val tracker = EventTracker.getInstance()
        val event = PrireRoAnalyticsEvent("view", "offline_home", "nav")
        // The event is logged only when the tracker both accepts this event and is not disabled as
        // a whole.
        if (EventTracker.shouldLog(event) && !EventTracker.isDisabled()) {
            tracker.log(event)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set before the view is returned, so the base fragment sees the flag when it sets up its
        // chrome.
        hasToolbar = false // the screen draws its own bar (AppTopBar)
        return ComposeView(requireContext()).apply {
            // Collected in the view lifecycle's scope, so the collector is cancelled when the view
            // is destroyed and a new one starts each time onCreateView runs again.
            SyncManager.getInstance().events()
                .onEach {
                    if (it is SyncEvent.SyncFinished) {
                        val navController = this@OfflineHomeFragment.findNavController()
                        val mapper = ObjectMapperFactory.getMapper()
                        val navDocs = NavDocStore.getInstance().navDocs()
                        // A one-slot array serves as the out parameter that decodeString writes
                        // its result into.
                        val key = arrayOfNulls<Any>(1)
                        decodeString(byteArrayOf(1, 1, 1, 0, 0, 1, 1, 1), intArrayOf(), true, key)
                        // The decoded key selects one raw entry from the store's nav docs, and the
                        // mapper converts that entry into a NavDoc instance.
                        val navDoc = mapper.convertValue(navDocs[(key[0] as String).intern()], NavDoc::class.java)
                        // the home shows its doc's type, as an event's start sets it (a tab opened there may stand under it)
                        NavDestinationFactory.addDestination(navController.navigatorProvider, navController.graph, navDoc.navDirectionsType, R.id.fragment_home)
                        // popUpTo on the root graph, inclusive, clears the whole back stack, so
                        // Back from the new home does not return to this offline screen.
                        navController.navigate(
                            NavStarter.ToHomeRoute(navDoc),
                            NavOptions.Builder()
                                .setPopUpTo(R.id.nav_graph, true)
                                .build()
                        )
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
            // Disposes the composition when the view tree's lifecycle is destroyed, tying it to
            // the fragment's view rather than to the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val primaryColor = LocalThemeColors.current.primary
                val onPrimaryColor = LocalThemeColors.current.onPrimary
                val themeHelper = LocalThemeHelper.current
                // Reads the default theme's navigation_bar background_color as text; a missing
                // path yields Jackson's empty text, and -1 is the fallback argument given to
                // parseColor.
                val navigationBarColor = ComposeColor(
                    themeHelper.parseColor(
                        themeHelper.themeConfig().getDefault()
                            .path("navigation_bar")
                            .path("background_color")
                            .asText(),
                        -1
                    )
                )
                val themeColor = ComposeColor(LocalThemeHelper.current.primaryColor())
                val isDarkMode = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
                val state = viewModel.uiState.value
                val viewStyle = LocalTranslator.current
                // The inner composable and its children read the current sync status through this
                // local.
                CompositionLocalProvider(LocalSyncStatus provides SyncManager.status()) {
                    // Colors are passed as the raw bit patterns of their packed values, converted
                    // to Long; the built lambda is then invoked directly with the current composer
                    // and 0.
                    OfflineHomeFragmentOnCreateViewInner1(
                        this@OfflineHomeFragment,
                        isDarkMode,
                        viewStyle,
                        primaryColor.value.toLong(),
                        onPrimaryColor.value.toLong(),
                        state,
                        navigationBarColor.value.toLong(),
                        themeColor.value.toLong(),
                        this@apply,
                    ).invoke(currentComposer, 0)
                }
            }
        }
    }

    companion object {
        // Tables read by the encoded string helpers below
        private val NAME_OFFSETS: ByteArray? = byteArrayOf()
        private val ENCODED_CHARS: CharArray? = charArrayOf()
        /**
         * round and parity persist between calls; in the shown code they only choose whether some
         * loops start at index 0 or 1.
         */
        private var round = 0
        private var parity = 1

        /** Decodes an encoded string and stores the result in [out]. */
        private fun decodeString(flags: ByteArray?, params: IntArray, reverse: Boolean, out: Array<Any?>) {
            // The hidden parameter table is empty here: nothing to decode.
            if (params.size < 4) { out[0] = ""; return }
            // holder.index is the shared loop index; in the flags loop it is not advanced by this
            // code itself, so progress there depends on the reflective call made at the end of
            // each pass.
            val holder = IndexHolder()
            // The params table is laid out as offset, length, shift and rotation, in that order.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var source = ENCODED_CHARS
            // When the character table is present, each entry is mapped through a reflectively
            // resolved one-argument method before any slice is taken.
            if (source != null) {
                val counter = round + 31
                parity = counter % 128
                val mapped = CharArray(source.size)
                var i = if (counter % 2 == 0) 1 else 0
                while (i < source.size) {
                    val step = round + 113
                    parity = step % 128
                    val value = source[i]
                    mapped[i] = try {
                        val type = ClassResolver.resolve(
                            View.resolveSizeAndState(0, 0, 0).toChar(),
                            ExpandableListView.getPackedPositionType(0L) + 3,
                            747 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                        ) as Class<*>
                        type.getMethod(methodName(0, 0, 1), Int::class.javaPrimitiveType)
                            .invoke(null, value.code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps a thrown exception in an InvocationTargetException;
                        // rethrowing its cause surfaces the original error.
                        throw e.cause ?: e
                    }
                    i++
                }
                source = mapped
            }
            var chars = CharArray(length)
            // Takes length characters starting at offset; the range must lie inside the source or
            // arraycopy throws.
            System.arraycopy(source, offset, chars, 0, length)
            if (flags != null) {
                val mixed = CharArray(length)
                holder.index = 0
                var previous = '\u0000'
                while (holder.index < length) {
                    val position = holder.index
                    val current = chars[holder.index]
                    // The flag at each position picks which of two-argument methods combines the
                    // current character with the previously produced one.
                    if (flags[holder.index] == 1.toByte()) {
                        mixed[position] = try {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val type = ClassResolver.resolve(
                                (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
                                2 - TextUtils.lastIndexOf("", '0', 0, 0),
                                TextUtils.getTrimmedLength("") + 747
                            ) as Class<*>
                            type.getMethod(methodName(0, 0, 3), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                .invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        mixed[position] = try {
                            val type = ClassResolver.resolve(
                                (Color.argb(0, 0, 0, 0) + 51145).toChar(),
                                3 - Color.green(0),
                                Color.red(0) + 320
                            ) as Class<*>
                            type.getMethod(methodName(0, 0, 0x39), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                .invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // Each produced character becomes the previous value for the next position, so
                    // the output chains from left to right.
                    previous = mixed[holder.index]
                    try {
                        val type = ClassResolver.resolve(
                            (42808 - TextUtils.indexOf("", "", 0)).toChar(),
                            3 - (Process.myTid() shr 22),
                            TextUtils.lastIndexOf("", '0', 0) + 700
                        ) as Class<*>
                        type.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
                            .invoke(null, holder, holder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = mixed
            }
            // Rotates left by rotation places: for "abcde" with rotation 2, copy[0..1] "ab" moves
            // to the end and copy[2..4] "cde" to the front, giving "cdeab"; rotation must not
            // exceed length.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Writes characters back to front, so "cdeab" becomes "baedc"; round is updated once
            // per character.
            if (reverse) {
                val reversed = CharArray(length)
                holder.index = 0
                while (holder.index < length) {
                    reversed[holder.index] = chars[length - holder.index - 1]
                    holder.index++
                    val counter = parity + 17
                    round = counter % 128
                }
                chars = reversed
            }
            // Subtracts the shift from each character, for example 'd' minus 3 gives 'a'; the
            // parity of the counter decides whether index 0 is skipped.
            if (shift > 0) {
                val counter = parity + 95
                round = counter % 128
                holder.index = if (counter % 2 != 0) 1 else 0
                while (holder.index < length) {
                    chars[holder.index] = chars[holder.index] - params[2]
                    holder.index++
                }
            }
            out[0] = String(chars)
        }

        /** Builds the name of a reflectively invoked helper method. */
        private fun methodName(indexSeed: Int, lengthSeed: Short, valueSeed: Byte): String {
            // With lengthSeed 0 the length is 1, so the loop returns right after the first byte
            // and the offsets table is never read.
            val length = 1 - lengthSeed * 3
            val offsets = NAME_OFFSETS
            var value = valueSeed + 65
            var index = 4 - indexSeed * 4
            val bytes = ByteArray(length)
            // Without an offsets table the starting value is replaced by index plus length and the
            // index moves one step.
            if (offsets == null) {
                value = index + length
                index++
            }
            var position = 0
            while (true) {
                bytes[position] = value.toByte()
                if (++position == length) {
                    // Each byte is masked with 0xff so it becomes a character in the 0 to 255
                    // range instead of a negative code.
                    return String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
                }
                // Each further byte is the previous value plus the next offset; toByte keeps only
                // the low eight bits.
                value += offsets!![index]
                index++
            }
        }
    }
}
