/*
 * Maps navigation path strings to a navigation action id and a fragment class, and resolves an
 * incoming path and url to one of these entries. fromNavString looks up the first entry whose
 * navString equals the path, falling back to UNKNOWN. It then redirects to ComposeBlocksNav when
 * the url is in a list of three strings built by decode and the interceptor is enabled. decode
 * passes every character through helper methods that ClassResolver resolves, sharing one
 * DecodeState between them. It builds the helper method names with methodName.
 */
package com.prirero.android

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration

import com.acura.travelhq.R
import com.prirero.android.fragments.BlankFragment
import com.prirero.android.fragments.BlocksListNavFragment
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.fragments.CarouselNavFragment
import com.prirero.android.fragments.DocumentNavFragment
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.fragments.ListNavFragment
import com.prirero.android.fragments.LoadingFragment
import com.prirero.android.fragments.MediaNavFragment
import com.prirero.android.fragments.ScanNavFragment
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.fragments.WebViewNavFragment
import com.prirero.android.fragments.agenda.AgendaNavFragment
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.fragments.conversation.NewMessageNavFragment
import com.prirero.android.homefeed.HomeFeedComposeFragment
import com.prirero.android.modules.meeting.NewMeetingNavUi
import com.prirero.android.modules.qrscanner.ScannerNavFragment
import com.prirero.android.notes.NoteNavUi
import com.prirero.android.offline.OfflineHomeFragment

import kotlin.jvm.JvmStatic

import o.ClassResolver
import o.DecodeState
import o.InterceptorProvider

/**
 * A mapping between navigation navString and a fragment class
 *
 */
enum class NavDirectionsType(val navString: String, val fragmentDestination: Int, val fragmentClass: Class<*>, val fragmentName: String = fragmentClass.name) {
    /**
     * Declaration order matters, because fromNavString returns the first entry whose navString
     * matches. fragmentName defaults to the fully qualified name of fragmentClass.
     */
    EnumNav("enum_nav", R.id.to_fragment_enum, EnumNavFragment::class.java),
    BlocksNav("blocks_nav", R.id.to_fragment_blocks, BlocksNavFragment::class.java),
    BetterBlocksNav("blocks_list_nav", R.id.to_fragment_blocks_list, BlocksListNavFragment::class.java),
    /**
     * ComposeBlocksNav shares "blocks_list_nav" with BetterBlocksNav, which is declared earlier. A
     * plain lookup of that path therefore returns BetterBlocksNav, and ComposeBlocksNav is
     * returned only by the url override in fromNavString.
     */
    ComposeBlocksNav("blocks_list_nav", R.id.to_fragment_compose_blocks, HomeFeedComposeFragment::class.java),
    ConversationNav("conversation_nav", R.id.to_fragment_conversation, ConversationNavFragment::class.java),
    CarouselNav("carousel_nav", R.id.to_fragment_carousel, CarouselNavFragment::class.java),
    ListNav("list_nav", R.id.to_fragment_list_nav, ListNavFragment::class.java),
    NoteNav("note_nav", R.id.to_fragment_note, NoteNavUi::class.java),
    NewMessageNav("newmessage_nav", R.id.to_fragment_new_message, NewMessageNavFragment::class.java),
    NewMeetingNav("newmeeting_nav", R.id.to_fragment_new_meeting, NewMeetingNavUi::class.java),
    ScanNav("scan_nav", R.id.to_fragment_scan, ScanNavFragment::class.java),
    ScannerNav("scanner_nav", R.id.to_fragment_scanner, ScannerNavFragment::class.java),
    SessionsNav("sessionslist_nav", R.id.to_fragment_sessions, SessionsNavFragment::class.java),
    AgendaNav("agenda_nav", R.id.to_fragment_agenda, AgendaNavFragment::class.java),
    /**
     * WebViewNav and UNKNOWN have the same navString, and WebViewNav comes first. So a lookup
     * never returns UNKNOWN by a match, only through the ?: fallback.
     */
    WebViewNav("", R.id.to_fragment_webView, WebViewNavFragment::class.java),
    DocumentNav("document_nav", R.id.to_fragment_document, DocumentNavFragment::class.java),
    MediaNav("media_nav", R.id.to_fragment_media, MediaNavFragment::class.java),
    LoadingNav("downloading_nav", R.id.to_fragment_loading, LoadingFragment::class.java),
    OfflineHome("offline_home", R.id.to_fragment_offline_home, OfflineHomeFragment::class.java),
    /**
     * Returned when the path is null or matches no navString, which routes to the blank fragment.
     */
    UNKNOWN("", R.id.to_fragment_blank, BlankFragment::class.java),
    ;

    companion object {
        /**
         * The calls shown all pass size 0 to methodName, so the loop there returns before it reads
         * this array.
         */
        private val methodNameBytes = byteArrayOf()
        /**
         * Used only at the xor step in decode, where it is combined with a second constant.
         */
        private const val DECODE_KEY = -8168306920453326036L

        /**
         * Finds the type whose navString matches [pathString]. For one of the listed urls the
         * compose blocks screen is used instead while the interceptor is enabled.
         */
        @JvmStatic
        fun fromNavString(url: String?, pathString: String?): NavDirectionsType =
                values().firstOrNull { it.navString == pathString }?.let { navType ->
                    val composeUrls = listOf(
                            decode(23017 - TextUtils.indexOf("", "", 0), charArrayOf()).intern(),
                            decode(53616 - TextUtils.lastIndexOf("", '0', 0), charArrayOf()).intern(),
                            decode(TextUtils.lastIndexOf("", '0', 0) + 40814, charArrayOf()).intern()
                    )
                    // The interceptor is checked only when the url is in the list, because &&
                    // short-circuits. A null url is never in the list, so the matched type is
                    // kept. The list is rebuilt on every call that matches a path.
                    if (url in composeUrls && InterceptorProvider.interceptor.isEnabled()) {
                        ComposeBlocksNav
                    } else {
                        navType
                    }
                } ?: UNKNOWN

        /** Decodes a protected string through the helpers resolved by [ClassResolver]. */
        private fun decode(key: Int, chars: CharArray): String {
            // The same state object is passed as both object arguments to every helper call. This
            // lets the helpers read and update key and index between characters.
            val state = DecodeState()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            // The loop never increments state.index itself, so it moves forward only through the
            // second reflective call at the end of each pass.
            while (state.index < chars.size) {
                val position = state.index
                val value = try {
                    val minVolume = AudioTrack.getMinVolume()
                    // The resolved class's method is invoked with a null receiver, so it must be
                    // static. It takes the character code and the state twice and returns a Long.
                    val resolved = ClassResolver.resolve(
                            (51145 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toChar(),
                            51 - AndroidCharacter.getMirror('0').code,
                            320 - (ViewConfiguration.getPressedStateDuration() shr 16)
                    ) as Class<*>
                    resolved.getMethod(methodName(1, 0, 0), Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                            .invoke(null, chars[position].code, state, state) as Long
                } catch (e: Throwable) {
                    // Reflection wraps a helper's exception in InvocationTargetException, and
                    // rethrowing the cause surfaces the helper's own exception.
                    throw e.cause ?: e
                }
                // Each raw value from the helper is xored with DECODE_KEY xor a second constant
                // before it is stored.
                values[position] = value xor (DECODE_KEY xor 0x10e9bb375571aeebL)
                try {
                    val resolved = ClassResolver.resolve(
                            KeyEvent.normalizeMetaState(0).toChar(),
                            TextUtils.getOffsetBefore("", 0) + 18,
                            TextUtils.indexOf("", "", 0, 0) + 681
                    ) as Class<*>
                    // This call runs after the value is stored, so the index it changes applies to
                    // the next pass.
                    resolved.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val decoded = CharArray(length)
            // The index is reset to 0 because the first pass left it at chars.size.
            state.index = 0
            while (state.index < chars.size) {
                // toInt().toChar() keeps only the low 16 bits of each decoded long.
                decoded[state.index] = values[state.index].toInt().toChar()
                try {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    val resolved = ClassResolver.resolve(
                            Color.red(0).toChar(),
                            zoomControlsTimeout.compareTo(0L) + 17,
                            682 - elapsedCpuTime.compareTo(0L)
                    ) as Class<*>
                    // The same helper name and signature as in the first loop are used here to
                    // advance state.index.
                    resolved.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(decoded)
        }

        /** Builds the name of a reflectively called helper method. */
        private fun methodName(seed: Int, offset: Short, size: Byte): String {
            // Builds count bytes, starting from 116 - seed * 9. For example, seed 1 gives 107, and
            // seed 0 gives 116. With size 0 the count is 1, so the name is that single byte as a
            // character.
            var index = 4 - offset * 2
            val source = methodNameBytes
            var current = 116 - seed * 9
            val count = size * 3 + 1
            val result = ByteArray(count)
            var position = 0
            while (true) {
                val next = position + 1
                result[position] = current.toByte()
                if (next == count) {
                    // Masking with 0xff maps each signed byte back to a character code from 0 to
                    // 255.
                    return String(CharArray(count) { (result[it].toInt() and 0xff).toChar() })
                }
                // Each later byte is the previous value minus the next source byte, read forward
                // from index 4 - offset * 2.
                current = -source[index] + current
                index++
                position = next
            }
        }
    }
}
