/*
 * Shows the app settings screen as a preference fragment: it inflates the preference XML and keeps
 * the lock-code entry only when the current event's manifest has an "event-lock" value, otherwise
 * it empties the screen. Labels come from a Translator fetched from ServiceLocator. The lock-code
 * preference's key is not a literal: decryptString produces it by running a 16-round block routine
 * over packed ints, calling static methods that are found by reflection and named through
 * methodName. The companion's init fills decryptionKey before any decoding can run.
 */
package com.prirero.android.fragments

import android.graphics.Color
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.lock.event.edit.EditLockCodePreference
import androidx.appcompat.app.ActionBar
import o.CipherState
import o.ClassResolver as ClassLookup
import o.ServiceLocator
import o.Translator

class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Assigned only by loadEditLockCodePreferenceIfNecessary, so it stays null when the event has
     * no lock.
     */
    private var editLockCodePreference: EditLockCodePreference? = null
    /**
     * Read once, when the fragment is constructed, so a lock added to the manifest later is seen
     * only by a new fragment instance.
     */
    private val eventManifest = ServiceLocator.eventHolder().event.manifest

    private val trHelper = ServiceLocator.stringResolver()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must run before the load step, because findPreference and removeAll work on the screen
        // inflated here.
        addPreferencesFromResource(R.xml.settings)
        loadEditLockCodePreferenceIfNecessary()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Enables onCreateOptionsMenu, which sets the title again, so the title survives menu
        // rebuilds.
        setHasOptionsMenu(true)
        setActionBarTitle(trHelper)
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        when (preference) {
            is EditLockCodePreference -> preference.dialog.also {
                // The isAdded check keeps a second tap from showing the same dialog twice;
                // setTargetFragment lets the dialog reach this fragment.
                if (!it.isAdded) {
                    it.setTargetFragment(this@SettingsFragment, 0)
                    it.show(parentFragmentManager, "event_lock_settings")
                }
            }
            else -> super.onDisplayPreferenceDialog(preference)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        setActionBarTitle(trHelper)
    }

    private fun setActionBarTitle(trHelper: Translator) {
        // Fails if the host activity is null or is not a PrireRoActivity.
        val supportActionBar: ActionBar? = (activity as PrireRoActivity).supportActionBar
        if (supportActionBar != null) {
            (activity as PrireRoActivity).supportActionBar!!.setTitle(trHelper.translate("section_title.app_settings"))
        }
    }

    private fun loadEditLockCodePreferenceIfNecessary() {
        // A missing key means no pin is set, and the screen is left empty.
        if (eventManifest["event-lock"] == null) {
            // Event does not have any pin-code activated, no necessity to display the preference.
            preferenceScreen.removeAll()
            return
        }

        // A one-slot array used as an out-parameter: decryptString writes the decoded key into
        // slot 0.
        val key = arrayOfNulls<Any>(1)
        // The first argument caps the returned string's length at min(length, out.size).
        decryptString(14 - (ViewConfiguration.getScrollBarFadeDuration() shr 16), intArrayOf(), key)
        // The !! throws if the settings XML has no preference with the decoded key.
        editLockCodePreference = findPreference<EditLockCodePreference>((key[0] as String).intern())!!.also {
            it.title = trHelper.translate("event_lock.settings.title")
            it.summary = trHelper.translate("event_lock.settings.subtitle")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A PreferenceFragmentCompat creates its view before onActivityCreated, so view is set
        // here.
        view!!.setBackgroundColor(Color.WHITE)
    }

    companion object {
        const val TAG = "SettingsFragment"

        // Bytes from which reflective method names are rebuilt.
        @JvmField
        val NAME_BYTES: ByteArray = byteArrayOf()

        const val STRING_SEED = 248

        /**
         * decryptString decodes into a local copy each call, so this stored table is never
         * overwritten.
         */
        private var decryptionKey: IntArray? = null

        init {
            initDecryptionKey()
        }

        internal fun initDecryptionKey() {
            decryptionKey = intArrayOf()
        }

        // Decodes an encrypted string block by block and stores it in result[0].
        private fun decryptString(length: Int, data: IntArray, result: Array<Any?>) {
            // state carries the loop index and both halves, and it is passed by reference to the
            // reflective calls.
            val state = CipherState()
            val block = CharArray(4)
            // Each data int holds two chars, so the output has twice as many chars as data has
            // ints.
            val out = CharArray(data.size shl 1)
            var keyTable = decryptionKey
            if (keyTable != null) {
                val size = keyTable.size
                val decoded = IntArray(size)
                var index = 0
                // Each stored entry goes through a reflectively found static method taking one
                // int, and the results form the working key.
                while (index < size) {
                    val value: Int
                    try {
                        val args = arrayOf<Any?>(keyTable[index])
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val cls = ClassLookup.loadClass(
                            (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                            (Process.myTid() shr 22) + 24,
                            414 - View.resolveSizeAndState(0, 0, 0)
                        ) as Class<*>
                        value = cls.getMethod(methodName(0, 0, 0), Int::class.javaPrimitiveType)
                            .invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        // Unwraps the reflection wrapper so that the callee's own exception
                        // propagates.
                        throw e.cause ?: e
                    }
                    decoded[index] = value
                    index++
                }
                keyTable = decoded
            }
            // The clone keeps mixKey's in-place changes off keyTable.
            val key = keyTable!!.clone()
            state.index = 0
            // Reads data two ints at a time. No line here advances state.index, so only the calls
            // that receive state can move the loop on.
            while (state.index < data.size) {
                // An int is split into its high and low 16 bits, so 0x00410042 yields 'A' then
                // 'B'.
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.mixKey(key)
                // Each round XORs left with key[round], feeds the mix into a reflective call, and
                // shifts right into left. Together with key[16] and key[17], this needs at least
                // 18 key entries.
                for (round in 0 until 16) {
                    state.left = state.left xor key[round]
                    val mixed = CipherState.round(state.left)
                    val value: Int
                    try {
                        val args = arrayOf<Any?>(state, mixed, state, state)
                        val classChar = (7531 - ExpandableListView.getPackedPositionType(0L)).toChar()
                        val classLength = 2 - TextUtils.lastIndexOf("", '0', 0, 0)
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val cls = ClassLookup.loadClass(
                            classChar,
                            classLength,
                            667 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
                        ) as Class<*>
                        value = cls.getMethod(
                            methodName(0, 1, 0),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        ).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = value
                }
                // Undoes the final round's swap and then XORs both halves with the last two key
                // entries.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor key[16]
                state.left = state.left xor key[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.mixKey(key)
                // Writes four chars at index*2, which matches two chars per data int.
                out[state.index shl 1] = block[0]
                out[(state.index shl 1) + 1] = block[1]
                out[(state.index shl 1) + 2] = block[2]
                out[(state.index shl 1) + 3] = block[3]
                try {
                    val args = arrayOf<Any?>(state, state)
                    (ClassLookup.loadClass(
                        (61646 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                        Color.red(0) + 11,
                        Color.argb(0, 0, 0, 0)
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            result[0] = String(out, 0, minOf(length, out.size)) // the hidden tables are empty: nothing decoded
        }

        // Rebuilds a method name from NAME_BYTES.
        private fun methodName(count: Int, start: Short, offset: Short): String {
            // The first byte is the start value itself, and each later byte adds the next
            // NAME_BYTES value to the running total, truncated to a byte. The name has count*3+1
            // bytes.
            var value = start * 2 + 98
            var position = 4 - offset * 4
            // With count 0 the length is 1, so the name is a single char taken from the start
            // value, and NAME_BYTES is never read.
            val length = count * 3 + 1
            val data = NAME_BYTES
            val name = ByteArray(length)
            var written = 0
            if (data == null) {
                value += position++
            }
            while (true) {
                val next = written + 1
                name[written] = value.toByte()
                if (next == length) {
                    // ISO_8859_1 maps each byte to exactly one char, so the name has the same
                    // length as the byte array.
                    return String(name, Charsets.ISO_8859_1)
                }
                val b = data[position]
                position++
                value = b + value
                written = next
            }
        }
    }
}
