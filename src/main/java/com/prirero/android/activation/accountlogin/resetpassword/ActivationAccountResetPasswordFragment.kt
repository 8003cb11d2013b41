/*
 * Shows a password-reset form and hands its logic to a ResetPasswordPresenter. onCreate builds the
 * presenter from the "token" argument, onCreateView binds the widgets and asks the presenter to
 * show the form, and onStart attaches the click and text listeners that pass user input back to
 * it. The presenter then drives the screen through the ResetPasswordContract.View methods, which
 * set hints, read both fields and colour the message lines. Before any of this, onCreate runs up
 * to five cached reflective checks, each comparing two ints and ending in an exception on a
 * mismatch. The companion's decode helpers turn its tables into the class, method and field names
 * those checks look up.
 */
package com.prirero.android.activation.accountlogin.resetpassword

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import android.widget.Toast
import com.acura.travelhq.R
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import androidx.appcompat.app.AlertDialog.Builder
import o.DecodeState as CharDecodeState
import o.ClassResolver as ClassLocator
import o.IntegrityViolation as MismatchChecker
import shared.ResetPasswordContract
import o.ResetPasswordPresenter

/**
 * Plays the View role of ResetPasswordContract. presenter is lateinit, so onCreate must have run
 * before onCreateView, onStart or any watcher callback touches it; the fragment lifecycle calls
 * onCreate first.
 */
class ActivationAccountResetPasswordFragment : ActivationPageFragment(), ResetPasswordContract.View {

    /**
     * State shared by every instance: the key that decodeChars uses and the byte tables the other
     * decoders read. Only onCreate calls these private helpers.
     */
    companion object {
        /**
         * Starts at 0 and is then overwritten by initKey from the init block below. Kotlin runs
         * property initializers and init blocks in source order, so the key is set once all the
         * tables exist. Only that call changes it afterwards.
         */
        private var charKey = 0
        /**
         * Argument key read in onCreate. A fragment created without this entry gets an empty
         * token.
         */
        const val TOKEN_ARG = "token"

        /**
         * decodeAltName reads this table as a run of signed per-step deltas. Any index past its
         * size throws ArrayIndexOutOfBoundsException.
         */
        @JvmField
        val altNameTable: ByteArray = byteArrayOf()

        @JvmField
        val altNameOffset = 87

        /**
         * decodeName reads its deltas from this table, and onCreate also indexes it directly to
         * build the seeds and lengths it passes in. Whether the table has content decides if
         * onCreate runs the checks at all.
         */
        @JvmField
        val nameTable: ByteArray = byteArrayOf()

        /**
         * onCreate subtracts 2 from this before passing it to decodeName as the start argument.
         */
        @JvmField
        val nameOffset = 39

        /**
         * Unlike the other tables, this one is a private var. decodeLookup reads it, and onCreate
         * reads indices 7, 9, 25, 32 and 35 directly to form decodeLookup's arguments.
         */
        private var lookupTable: ByteArray = byteArrayOf()

        @JvmField
        val lookupOffset = 69

        init {
            // Setting the key inside the companion's init puts it in place before any decodeChars
            // call, because instances can only call in once class initialisation has finished.
            initKey()
        }

        // Decodes a char table: shifts each char, rotates by `shift` and optionally reverses the result.
        private fun decodeChars(
            shift: Int,
            chars: CharArray,
            reverse: Boolean,
            offset: Int,
            length: Int,
            out: Array<Any?>,
        ) {
            // state is only a scratch holder for the loop index, the current char and the shift.
            // The result leaves through out[0], not as a return value.
            val state = CharDecodeState()
            // Precondition: chars needs at least length elements, or chars[state.index] throws. A
            // length of 0 gives an empty string and skips the loop.
            var result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = chars[state.index]
                // Each output char is the input char plus offset, minus a value derived from
                // charKey. Char arithmetic in Kotlin wraps within 16 bits, so a subtraction that
                // goes below zero wraps around to high code units and does not fail.
                result[state.index] = state.current + offset
                result[state.index] = result[state.index] - (charKey.toLong() xor 0x67cc52a2abccc3d3L).toInt()
                state.index++
            }
            // A positive shift rotates the chars left. With length 5 and shift 2, "abcde" becomes
            // "cdeab": the first two chars move to the tail and the rest slide to the front. The
            // shift must not exceed length, or the arraycopy bounds check throws.
            if (shift > 0) {
                state.shift = shift
                // The two copies read from a snapshot because they overlap in the destination.
                // Copying in place would read chars that had already been overwritten.
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, result, 0, length - state.shift)
            }
            // Reversal runs after rotation. "abcde" with shift 2 and reverse set comes out as
            // "baedc", not as the rotation of "edcba".
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = result[length - state.index - 1]
                    state.index++
                }
                result = reversed
            }
            // Callers pass a one-element array and cast element 0 to String after the call.
            out[0] = String(result)
        }

        // Builds a Latin-1 string from running sums over nameTable.
        private fun decodeName(seed: Byte, start: Int, length: Byte): String {
            // The table index goes up before each read, so the first delta comes from nameTable[87
            // - seed]. value starts at 119 - start and becomes the first byte as it stands.
            var tableIndex = 86 - seed
            val table = nameTable
            // The output is always length + 4 bytes. A length of -5 or less gives a negative size
            // and ByteArray throws NegativeArraySizeException. Exactly -4 gives size 0, and the
            // first store throws an index error.
            val size = length + 4
            var value = 119 - start
            val decoded = ByteArray(size)
            var position: Int
            if (table == null) {
                value = tableIndex + -size + 2
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                // Only the low 8 bits of value are stored, so value may wander outside the byte
                // range between steps. For example, 130 is stored as -126, and the next step still
                // works from 130.
                decoded[position] = value.toByte()
                tableIndex++
                if (next == size) {
                    // ISO-8859-1 maps each byte to the char with the same unsigned value, so the
                    // string has exactly size chars and no byte is lost or merged.
                    return String(decoded, Charsets.ISO_8859_1)
                }
                // Each step subtracts the table byte and adds 2. With value 100 and a table byte
                // of 5, the next stored byte is 97. Exactly size - 1 table bytes are consumed.
                value = value + -table[tableIndex] + 2
                position = next
            }
        }

        // Builds a Latin-1 string from running sums over altNameTable.
        private fun decodeAltName(seed: Short, sizeKey: Short, start: Byte): String {
            // value starts at 99 - seed * 17, reads begin at altNameTable[start * 27 + 4], and
            // size is sizeKey * 42 + 28. For example, sizeKey 0 and start 0 give a 28-byte string
            // whose 27 deltas come from indices 4 to 30.
            val table = altNameTable
            var value = 99 - seed * 17
            var tableIndex = start * 27 + 4
            val size = sizeKey * 42 + 28
            val decoded = ByteArray(size)
            val last = size - 1
            var position: Int
            if (table == null) {
                value = last + tableIndex
                tableIndex++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                // The first byte is the starting value itself. Every later byte adds the next
                // table byte with no further adjustment, unlike decodeName's minus-delta-plus-2
                // rule.
                decoded[position] = value.toByte()
                // The loop stops once the last slot is filled, before any further table read, so
                // the table must hold at least start * 27 + size + 2 bytes.
                if (position == last) {
                    return String(decoded, Charsets.ISO_8859_1)
                }
                val step = table[tableIndex]
                position++
                tableIndex++
                value += step
            }
        }

        private fun initKey() {
            // This assignment and the initializer are the only writes to charKey, so every
            // decodeChars call applies the same per-char adjustment.
            charKey = -1412644008
        }

        // Builds a Latin-1 string from running sums over lookupTable.
        private fun decodeLookup(seed: Short, start: Byte, sizeKey: Short, out: Array<Any?>) {
            // The index goes up at the top of each pass, so deltas come from lookupTable[start +
            // 5] onward. Each delta has 4 subtracted before it is added to a value that starts at
            // seed + 97.
            var tableIndex = start + 4
            // size is sizeKey * 7 + 16. sizeKey 2 gives a 30-byte string built from 29 table
            // reads, and a negative result throws NegativeArraySizeException.
            val size = sizeKey * 7 + 16
            val table = lookupTable
            var value = seed + 97
            val decoded = ByteArray(size)
            val last = size - 1
            var position: Int
            if (table == null) {
                value = value + tableIndex - 4
                position = 0
            } else {
                position = 0
            }
            while (true) {
                tableIndex++
                decoded[position] = value.toByte()
                if (position == last) {
                    // Like decodeChars, the result leaves through out[0], so onCreate reads and
                    // casts element 0 after the call.
                    out[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                position++
                value = value + table[tableIndex] - 4
            }
        }
    }

    /**
     * Created at the end of onCreate, after the checks and super.onCreate. Any earlier access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ResetPasswordContract.Presenter
    /**
     * These four are bound in onCreateView. Each new view hierarchy rebinds them, so after a view
     * is recreated they point at the new widgets.
     */
    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var passwordDescriptionTextView: TextView
    private lateinit var passwordConfirmTextInput: TextInputLayout
    private lateinit var passwordConfirmDescriptionTextView: TextView

    /**
     * Kept as a field so that onDestroyView removes the same instance initListeners added.
     * removeTextChangedListener matches listeners by identity, so a fresh object would not be
     * removed.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Passes the whole current text on every change, so the presenter always sees the full
            // field and not only the edited range.
            presenter.onPasswordChanged(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * A separate watcher for the confirmation field, held as a field for the same add and remove
     * pairing.
     */
    private val confirmTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Passes no text. The presenter can read the current value through
            // getPasswordConfirmationInputValue.
            presenter.onPasswordConfirmationChanged()
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Order matters here: the checks run before super.onCreate. An exception from any of them
     * aborts creation before the base fragment is set up or the presenter exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runtime integrity checks: each result is cached in a located class together with a
        // timestamp and recomputed once that timestamp has expired. They read their names from the hidden tables,
        // so with the tables empty there is nothing to check.
        if (nameTable.isNotEmpty()) {
        // The class and method names for the clock read are decoded once here. All five checks
        // reuse them for every freshness test and every stamp refresh.
        val clockClassShift = 9 - Drawable.resolveOpacity(0, 0)
        val clockClassChars = charArrayOf()
        val clockClassOffset = 238 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val clockClassOut = arrayOfNulls<Any>(1)
        decodeChars(
            clockClassShift,
            clockClassChars,
            false,
            clockClassOffset,
            (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 23,
            clockClassOut,
        )
        // Together with clockMethodName, this names a static no-argument method whose result is
        // cast to Long. Each freshness test and each refill invokes it through reflection.
        val clockClassName = clockClassOut[0] as String
        val clockMethodShift = 7 - (ViewConfiguration.getScrollBarSize() shr 8)
        val clockMethodChars = charArrayOf()
        val clockMethodOffset = TextUtils.lastIndexOf("", '0') + 243
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val clockMethodLength = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 15
        val clockMethodOut = arrayOfNulls<Any>(1)
        decodeChars(clockMethodShift, clockMethodChars, true, clockMethodOffset, clockMethodLength, clockMethodOut)
        val clockMethodName = clockMethodOut[0] as String

        // firstKey is assigned inside the try but used after it. The third and fifth checks reuse
        // it as the seed for the same decoded field name.
        val firstKey: Byte
        val firstCacheValid: Boolean
        try {
            // The class that ClassLocator.resolve returns holds this check's cache stamp.
            // getLong(null) reads it as a static field under the name decodeName produces.
            val stampHolder = ClassLocator.resolve(
                (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                3 - TextUtils.indexOf("", ""),
                62 - Drawable.resolveOpacity(0, 0),
            ) as Class<*>
            firstKey = 83.toByte()
            val stamp = stampHolder.getField(decodeName(firstKey, nameTable[30].toInt(), nameTable[9])).getLong(null)
            // A stamp of -1 means nothing is cached. Otherwise the cache counts as fresh while
            // stamp + 1939 is at least the current clock value; for example, stamp 10000 stays
            // fresh until the clock passes 11939.
            firstCacheValid = stamp != -1L &&
                stamp + 1939L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            // Any reflection failure here, such as a missing class, field or method, becomes a
            // RuntimeException with no message and no cause.
            throw RuntimeException()
        }
        val firstCheck: Array<Any?>
        // Fresh stamp: the code reuses the array an earlier run stored and does not rebuild it.
        if (firstCacheValid) {
            val deadChar = KeyEvent.getDeadChar(0, 0).toChar()
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val cacheHolder = ClassLocator.resolve(
                deadChar,
                (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 2,
                62 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
            ) as Class<*>
            firstCheck = cacheHolder.getField(
                decodeName(53.toByte(), (nameTable[18] + 1).toByte().toInt(), nameTable[108]),
            ).get(null) as Array<Any?>
        } else {
            // Stale stamp: the code rebuilds the check by creating an instance of a resolved class
            // through its public no-argument constructor.
            val verifier: Any?
            try {
                verifier = (
                    ClassLocator.resolve(
                        Color.argb(0, 0, 0, 0).toChar(),
                        -16777198 - Color.rgb(0, 0, 0),
                        KeyEvent.keyCodeFromString("") + 117,
                    ) as Class<*>
                    ).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the target, for example in
                // InvocationTargetException. Rethrowing the cause brings up the original
                // exception, and a throwable with no cause is rethrown unchanged. The same unwrap
                // guards every reflective call below.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val verifierChecksum: Int
            try {
                val checksumArgs = arrayOf<Any?>(verifier)
                val edgeSlopChar = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                val holderIndex = KeyEvent.normalizeMetaState(0) + 3
                val maxVolume = AudioTrack.getMaxVolume()
                // A static method on another resolved class takes the new instance as its only
                // argument. The Int it returns becomes the expected value.
                verifierChecksum = (
                    ClassLocator.resolve(
                        edgeSlopChar,
                        holderIndex,
                        63 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                    ) as Class<*>
                    ).getMethod(
                    decodeName(80.toByte(), (nameOffset - 2).toByte().toInt(), (-nameTable[34]).toByte()),
                    ClassLocator.resolve(
                        (61948 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar(),
                        35 - ExpandableListView.getPackedPositionType(0L),
                        65 - TextUtils.indexOf("", "", 0),
                    ) as Class<*>,
                ).invoke(null, *checksumArgs) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Slot 0 holds the actual value and slot 1 the expected one, each boxed in a
            // one-element IntArray. With the actual value fixed at 0, this check passes only when
            // the computed value is also 0.
            firstCheck = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstCheck[0] as IntArray)[0] = 0
            (firstCheck[1] as IntArray)[0] = verifierChecksum
            val pressedChar = (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
            val packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0)
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val cacheHolder = ClassLocator.resolve(
                pressedChar,
                (if (packedPositionForChild1 < 0L) -1 else if (packedPositionForChild1 == 0L) 0 else 1) + 4,
                63 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
            ) as Class<*>
            // The array is stored before the stamp. If the clock call below fails, the old stale
            // stamp stays, and the next onCreate rebuilds the array instead of trusting it.
            cacheHolder.getField(
                decodeName(53.toByte(), (nameTable[18] + 1).toByte().toInt(), nameTable[108]),
            ).set(null, firstCheck)
            val now: Long
            try {
                now = Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val greenChar = Color.green(0).toChar()
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val minVolume = AudioTrack.getMinVolume()
            val stampHolder = ClassLocator.resolve(
                greenChar,
                (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 2,
                62 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
            ) as Class<*>
            // Writes the new stamp under the same decoded field name read at the top of this
            // check, which makes the next run within 1939 units take the cached path.
            stampHolder.getField(decodeName(firstKey, nameTable[30].toInt(), nameTable[9])).set(null, now)
        }
        // The same comparison applies whether the array came from the cache or was just built.
        val firstExpected = (firstCheck[1] as IntArray)[0]
        val firstActual = (firstCheck[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            // MismatchChecker is constructed with the actual value, the expected value and a
            // constant before the throw. The exception message carries only the actual value.
            MismatchChecker(firstActual, firstExpected, 4096)
            throw RuntimeException(firstActual.toString())
        }

        // The second check follows the same stamp, cache and compare pattern as the first, with
        // its own field names.
        val secondKey: Byte
        val secondCacheValid: Boolean
        try {
            val stampHolder = ClassLocator.resolve(
                (TextUtils.lastIndexOf("", '0', 0) + 35205).toChar(),
                6 - View.combineMeasuredStates(0, 0),
                99 - TextUtils.indexOf("", '0'),
            ) as Class<*>
            secondKey = 80.toByte()
            val stamp = stampHolder.getField(
                decodeName(secondKey, (nameOffset - 2).toByte().toInt(), (-nameTable[34]).toByte()),
            ).getLong(null)
            // Same freshness rule as before, with a window of 1952 instead of 1939.
            secondCacheValid = stamp != -1L &&
                stamp + 1952L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // This stays null when no Context can be obtained. The check is then skipped and no stamp
        // is written, so the next run tries again.
        var secondCheck: Array<Any?>? = null
        if (secondCacheValid) {
            val cacheHolder = ClassLocator.resolve(
                ((ViewConfiguration.getEdgeSlop() shr 16) + 35204).toChar(),
                6 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                (ViewConfiguration.getJumpTapTimeout() shr 16) + 100,
            ) as Class<*>
            secondCheck = cacheHolder.getField(
                decodeName((-nameTable[102]).toByte(), nameTable[9].toInt(), (-nameTable[6]).toByte()),
            ).get(null) as Array<Any?>
        } else {
            // Decodes a class and the name of its static no-argument method. Invoking that method
            // must return a Context or null; any other type fails the cast.
            val providerClassShift = 24 - KeyEvent.getDeadChar(0, 0)
            val providerClassChars = charArrayOf()
            val providerClassOffset = 237 - TextUtils.indexOf("", '0', 0)
            val providerClassLength = View.resolveSizeAndState(0, 0, 0) + 26
            val providerClassOut = arrayOfNulls<Any>(1)
            decodeChars(providerClassShift, providerClassChars, true, providerClassOffset, providerClassLength, providerClassOut)
            val contextProvider = Class.forName(providerClassOut[0] as String)
            val uptimeMillis = SystemClock.uptimeMillis()
            val providerMethodShift = 11 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
            val providerMethodChars = charArrayOf()
            val providerMethodOffset = ExpandableListView.getPackedPositionGroup(0L) + 245
            val providerMethodLength = (ViewConfiguration.getTapTimeout() shr 16) + 18
            val providerMethodOut = arrayOfNulls<Any>(1)
            decodeChars(providerMethodShift, providerMethodChars, true, providerMethodOffset, providerMethodLength, providerMethodOut)
            // A null result from the method, or from applicationContext, skips the rest of this
            // check.
            var context = contextProvider.getMethod(providerMethodOut[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context != null) {
                val instanceHash: Int
                try {
                    // The input to the hash is this fragment. The hashing class and method are
                    // named by decodeLookup, and the method takes one Object and returns Int.
                    val hashArgs = arrayOf<Any?>(this)
                    val hashClassSeed = lookupTable[32]
                    val hashClassSize = lookupTable[25]
                    val hashClassOut = arrayOfNulls<Any>(1)
                    decodeLookup(hashClassSeed.toShort(), (hashClassSeed.toInt() shl 2).toByte(), hashClassSize.toShort(), hashClassOut)
                    val hashClass = Class.forName(hashClassOut[0] as String)
                    val hashMethodSeed = (lookupTable[32] - 1).toByte()
                    val hashMethodStart = (lookupTable[35] - 1).toByte()
                    val hashMethodSize = lookupTable[25]
                    val hashMethodOut = arrayOfNulls<Any>(1)
                    decodeLookup(hashMethodSeed.toShort(), hashMethodStart, hashMethodSize.toShort(), hashMethodOut)
                    instanceHash = hashClass.getMethod(hashMethodOut[0] as String, Any::class.java).invoke(null, *hashArgs) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                try {
                    // The check method takes a Context and an int. It returns the array whose
                    // slots 0 and 1 are compared below.
                    val checkArgs = arrayOfNulls<Any>(2)
                    checkArgs[1] = instanceHash
                    checkArgs[0] = context
                    secondCheck = (
                        ClassLocator.resolve(
                            (TextUtils.getOffsetAfter("", 0) + 35204).toChar(),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 6,
                            Color.rgb(0, 0, 0) + 16777316,
                        ) as Class<*>
                        ).getMethod(
                        decodeName((-nameTable[102]).toByte(), nameTable[9].toInt(), (-nameTable[6]).toByte()),
                        Context::class.java,
                        Int::class.javaPrimitiveType,
                    ).invoke(null, *checkArgs) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The new array and then the new stamp are stored, in the same order as in the
                // first check.
                val offsetChar = (35204 - TextUtils.getOffsetAfter("", 0)).toChar()
                val minVolume = AudioTrack.getMinVolume()
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val cacheHolder = ClassLocator.resolve(
                    offsetChar,
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 6,
                    (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 100,
                ) as Class<*>
                cacheHolder.getField(
                    decodeName((-nameTable[102]).toByte(), nameTable[9].toInt(), (-nameTable[6]).toByte()),
                ).set(null, secondCheck)
                val now: Long
                try {
                    now = Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (
                    ClassLocator.resolve(
                        (Color.blue(0) + 35204).toChar(),
                        6 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                        ImageFormat.getBitsPerPixel(0) + 101,
                    ) as Class<*>
                    ).getField(
                    decodeName(secondKey, (nameOffset - 2).toByte().toInt(), (-nameTable[34]).toByte()),
                ).set(null, now)
            }
        }
        // Unlike the first check, this one is optional. It compares only when an array was read
        // from the cache or built.
        if (secondCheck != null) {
            val secondExpected = (secondCheck[1] as IntArray)[0]
            val secondActual = (secondCheck[0] as IntArray)[0]
            if (secondActual != secondExpected) {
                MismatchChecker(secondActual, secondExpected, 512)
                throw RuntimeException(secondActual.toString())
            }
        }

        val thirdStampSeed: Byte
        val thirdStampStart: Byte
        val thirdStampLength: Byte
        val thirdCacheValid: Boolean
        try {
            val stampHolder = ClassLocator.resolve(
                (35204 - View.resolveSizeAndState(0, 0, 0)).toChar(),
                6 - (ViewConfiguration.getEdgeSlop() shr 16),
                100 - (ViewConfiguration.getEdgeSlop() shr 16),
            ) as Class<*>
            // thirdStampLength is thirdStampStart shifted right by one, so 54 gives 27. The same
            // three values name the stamp field both when it is read and when it is refreshed.
            thirdStampSeed = 30.toByte()
            thirdStampStart = 54.toByte()
            thirdStampLength = (thirdStampStart.toInt() ushr 1).toByte()
            val stamp = stampHolder.getField(
                decodeName(thirdStampSeed, thirdStampStart.toInt(), thirdStampLength),
            ).getLong(null)
            // Freshness window for this check is 1869.
            thirdCacheValid = stamp != -1L &&
                stamp + 1869L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        var thirdCheck: Array<Any?>? = null
        if (thirdCacheValid) {
            val cacheHolder = ClassLocator.resolve(
                (35204 - KeyEvent.keyCodeFromString("")).toChar(),
                6 - KeyEvent.getDeadChar(0, 0),
                -16777116 - Color.rgb(0, 0, 0),
            ) as Class<*>
            // The cached array is read from a field whose name uses the same arguments as the
            // first check's stamp field, on the class resolved here.
            thirdCheck = cacheHolder.getField(
                decodeName(firstKey, nameTable[30].toInt(), nameTable[9]),
            ).get(null) as Array<Any?>
        } else {
            val providerClassShift = View.MeasureSpec.getSize(0) + 24
            val providerClassChars = charArrayOf()
            val providerClassOffset = ImageFormat.getBitsPerPixel(0) + 239
            val providerClassLength = ExpandableListView.getPackedPositionChild(0L) + 27
            val providerClassOut = arrayOfNulls<Any>(1)
            decodeChars(providerClassShift, providerClassChars, true, providerClassOffset, providerClassLength, providerClassOut)
            val contextProvider = Class.forName(providerClassOut[0] as String)
            // The shift adds myPid() shr 22, which is 0 for process ids below 4194304 and larger
            // for higher ids. A different shift yields a different decoded name.
            val providerMethodShift = (android.os.Process.myPid() shr 22) + 10
            val providerMethodChars = charArrayOf()
            val providerMethodOffset = 245 - View.MeasureSpec.getSize(0)
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val providerMethodLength = 19 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
            val providerMethodOut = arrayOfNulls<Any>(1)
            decodeChars(providerMethodShift, providerMethodChars, true, providerMethodOffset, providerMethodLength, providerMethodOut)
            // As in the second check, a null Context skips this check and leaves its stamp
            // untouched.
            var context = contextProvider.getMethod(providerMethodOut[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context != null) {
                val instanceHash: Int
                try {
                    val hashArgs = arrayOf<Any?>(this)
                    val hashClassSeed = lookupTable[32]
                    val hashClassSize = lookupTable[25]
                    val hashClassOut = arrayOfNulls<Any>(1)
                    decodeLookup(hashClassSeed.toShort(), (hashClassSeed.toInt() shl 2).toByte(), hashClassSize.toShort(), hashClassOut)
                    val hashClass = Class.forName(hashClassOut[0] as String)
                    val hashMethodSeed = (lookupTable[32] - 1).toByte()
                    val hashMethodStart = (lookupTable[35] - 1).toByte()
                    val hashMethodSize = lookupTable[25]
                    val hashMethodOut = arrayOfNulls<Any>(1)
                    decodeLookup(hashMethodSeed.toShort(), hashMethodStart, hashMethodSize.toShort(), hashMethodOut)
                    instanceHash = hashClass.getMethod(hashMethodOut[0] as String, Any::class.java).invoke(null, *hashArgs) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                try {
                    val checkArgs = arrayOfNulls<Any>(2)
                    checkArgs[1] = instanceHash
                    checkArgs[0] = context
                    // Another (Context, int) check method. Its name comes from the same decodeName
                    // arguments as the first check's cache field.
                    thirdCheck = (
                        ClassLocator.resolve(
                            (TextUtils.getCapsMode("", 0, 0) + 35204).toChar(),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 6,
                            Color.alpha(0) + 100,
                        ) as Class<*>
                        ).getMethod(
                        decodeName(53.toByte(), (nameTable[18] + 1).toByte().toInt(), nameTable[108]),
                        Context::class.java,
                        Int::class.javaPrimitiveType,
                    ).invoke(null, *checkArgs) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val cacheHolder = ClassLocator.resolve(
                    (35204 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)).toChar(),
                    6 - View.MeasureSpec.getSize(0),
                    100 - View.getDefaultSize(0, 0),
                ) as Class<*>
                // The array is stored before the stamp, as in the earlier checks.
                cacheHolder.getField(decodeName(firstKey, nameTable[30].toInt(), nameTable[9])).set(null, thirdCheck)
                val now: Long
                try {
                    now = Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val elapsedRealtime = SystemClock.elapsedRealtime()
                (
                    ClassLocator.resolve(
                        (35205 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar(),
                        ExpandableListView.getPackedPositionGroup(0L) + 6,
                        100 - (ViewConfiguration.getEdgeSlop() shr 16),
                    ) as Class<*>
                    ).getField(
                    decodeName(thirdStampSeed, thirdStampStart.toInt(), thirdStampLength),
                ).set(null, now)
            }
        }
        if (thirdCheck != null) {
            val thirdExpected = (thirdCheck[1] as IntArray)[0]
            val thirdActual = (thirdCheck[0] as IntArray)[0]
            if (thirdActual != thirdExpected) {
                MismatchChecker(thirdActual, thirdExpected, 4)
                // (n - 1) * n is a product of two consecutive ints. It is always even, and stays
                // even after Int overflow, so the divisor is 0. The division throws
                // ArithmeticException before makeText is reached.
                Toast.makeText(null, thirdActual / ((thirdActual - 1) * thirdActual % 2), 0).show()
            }
        }

        // This check has no Context branch and always produces an array.
        val fourthKey: Byte
        val fourthCacheValid: Boolean
        try {
            val blueChar = (35204 - Color.blue(0)).toChar()
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val stampHolder = ClassLocator.resolve(
                blueChar,
                (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 5,
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 100,
            ) as Class<*>
            fourthKey = 53.toByte()
            val stamp = stampHolder.getField(
                decodeName(fourthKey, (nameTable[18] + 1).toByte().toInt(), nameTable[108]),
            ).getLong(null)
            // Freshness window for this check is 1902.
            fourthCacheValid = stamp != -1L &&
                stamp + 1902L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthCheck: Array<Any?>
        if (fourthCacheValid) {
            val longPressChar = ((ViewConfiguration.getLongPressTimeout() shr 16) + 35204).toChar()
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val cacheHolder = ClassLocator.resolve(
                longPressChar,
                (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 5,
                99 - KeyEvent.getModifierMetaStateMask().toByte(),
            ) as Class<*>
            // The field name's seed is nameTable[9], and its start is that byte with the bits 0x36
            // set. The stale branch uses the same arguments when it stores the array.
            val cacheStart = nameTable[9]
            fourthCheck = cacheHolder.getField(
                decodeName(cacheStart, (cacheStart.toInt() or 0x36).toByte().toInt(), (-nameTable[106]).toByte()),
            ).get(null) as Array<Any?>
        } else {
            // Stale path: hashes this fragment as the other checks do, but passes only that int to
            // the check method.
            val instanceHash: Int
            try {
                val hashArgs = arrayOf<Any?>(this)
                val hashClassSeed = lookupTable[32]
                val hashClassSize = lookupTable[25]
                val hashClassOut = arrayOfNulls<Any>(1)
                decodeLookup(hashClassSeed.toShort(), (hashClassSeed.toInt() shl 2).toByte(), hashClassSize.toShort(), hashClassOut)
                val hashClass = Class.forName(hashClassOut[0] as String)
                val hashMethodSeed = (lookupTable[32] - 1).toByte()
                val hashMethodStart = (lookupTable[35] - 1).toByte()
                val hashMethodSize = lookupTable[25]
                val hashMethodOut = arrayOfNulls<Any>(1)
                decodeLookup(hashMethodSeed.toShort(), hashMethodStart, hashMethodSize.toShort(), hashMethodOut)
                instanceHash = hashClass.getMethod(hashMethodOut[0] as String, Any::class.java).invoke(null, *hashArgs) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            try {
                val checkArgs = arrayOf<Any?>(instanceHash)
                fourthCheck = (
                    ClassLocator.resolve(
                        (35204 - Color.green(0)).toChar(),
                        ExpandableListView.getPackedPositionGroup(0L) + 6,
                        99 - TextUtils.indexOf("", '0'),
                    ) as Class<*>
                    ).getMethod(
                    decodeName((-nameTable[102]).toByte(), nameTable[9].toInt(), (-nameTable[6]).toByte()),
                    Int::class.javaPrimitiveType,
                ).invoke(null, *checkArgs) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val cacheHolder = ClassLocator.resolve(
                (View.combineMeasuredStates(0, 0) + 35204).toChar(),
                54 - AndroidCharacter.getMirror('0').code,
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 100,
            ) as Class<*>
            val cacheStart = nameTable[9]
            cacheHolder.getField(
                decodeName(cacheStart, (cacheStart.toInt() or 0x36).toByte().toInt(), (-nameTable[106]).toByte()),
            ).set(null, fourthCheck)
            val now: Long
            try {
                now = Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0)
            val stampHolder = ClassLocator.resolve(
                ((if (packedPositionForChild1 < 0L) -1 else if (packedPositionForChild1 == 0L) 0 else 1) + 35205).toChar(),
                5 - TextUtils.lastIndexOf("", '0', 0),
                TextUtils.lastIndexOf("", '0', 0) + 101,
            ) as Class<*>
            stampHolder.getField(
                decodeName(fourthKey, (nameTable[18] + 1).toByte().toInt(), nameTable[108]),
            ).set(null, now)
        }
        val fourthExpected = (fourthCheck[1] as IntArray)[0]
        val fourthActual = (fourthCheck[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            ArrayList<String?>().add(fourthCheck[2] as String?)
            // As in the third check, the divisor (n - 1) * n % 2 is always 0, so this line throws
            // ArithmeticException.
            Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show()
        }

        val fifthCacheValid: Boolean
        try {
            val length = PointF.length(0.0f, 0.0f)
            // The stamp field name uses the firstKey arguments on yet another resolved class.
            val stamp = (
                ClassLocator.resolve(
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar(),
                    11 - TextUtils.getOffsetBefore("", 0),
                    106 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                ) as Class<*>
                ).getField(decodeName(firstKey, nameTable[30].toInt(), nameTable[9])).getLong(null)
            // Freshness window for this check is 1902, the same as the fourth.
            fifthCacheValid = stamp != -1L &&
                stamp + 1902L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        var fifthCheck: Array<Any?>? = null
        if (fifthCacheValid) {
            val mirrorChar = (AndroidCharacter.getMirror('0').code - 48).toChar()
            val holderIndex = 11 - View.combineMeasuredStates(0, 0)
            val maxVolume = AudioTrack.getMaxVolume()
            fifthCheck = (
                ClassLocator.resolve(
                    mirrorChar,
                    holderIndex,
                    107 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                ) as Class<*>
                ).getField(
                decodeName(secondKey, (nameOffset - 2).toByte().toInt(), (-nameTable[34]).toByte()),
            ).get(null) as Array<Any?>
        } else {
            // myTid() shr 22 is 0 for thread ids below 4194304, so only very large ids change the
            // decoded name.
            val providerClassShift = (android.os.Process.myTid() shr 22) + 24
            val providerClassChars = charArrayOf()
            val providerClassOffset = 238 - View.resolveSize(0, 0)
            val providerClassLength = 26 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
            val providerClassOut = arrayOfNulls<Any>(1)
            decodeChars(providerClassShift, providerClassChars, true, providerClassOffset, providerClassLength, providerClassOut)
            val contextProvider = Class.forName(providerClassOut[0] as String)
            val providerMethodShift = TextUtils.lastIndexOf("", '0', 0) + 11
            val providerMethodChars = charArrayOf()
            val providerMethodOffset = Color.red(0) + 245
            val providerMethodLength = 18 - (ViewConfiguration.getPressedStateDuration() shr 16)
            val providerMethodOut = arrayOfNulls<Any>(1)
            decodeChars(providerMethodShift, providerMethodChars, true, providerMethodOffset, providerMethodLength, providerMethodOut)
            var context = contextProvider.getMethod(providerMethodOut[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context != null) {
                val instanceHash: Int
                try {
                    val hashArgs = arrayOf<Any?>(this)
                    val hashClassSeed = lookupTable[32]
                    val hashClassSize = lookupTable[25]
                    val hashClassOut = arrayOfNulls<Any>(1)
                    decodeLookup(hashClassSeed.toShort(), (hashClassSeed.toInt() shl 2).toByte(), hashClassSize.toShort(), hashClassOut)
                    val hashClass = Class.forName(hashClassOut[0] as String)
                    val hashMethodSeed = (lookupTable[32] - 1).toByte()
                    val hashMethodStart = (lookupTable[35] - 1).toByte()
                    val hashMethodSize = lookupTable[25]
                    val hashMethodOut = arrayOfNulls<Any>(1)
                    decodeLookup(hashMethodSeed.toShort(), hashMethodStart, hashMethodSize.toShort(), hashMethodOut)
                    instanceHash = hashClass.getMethod(hashMethodOut[0] as String, Any::class.java).invoke(null, *hashArgs) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                try {
                    // This check method takes three arguments: the Context, the hash and the
                    // constant 4. Its class and method names come from decodeAltName with seed and
                    // size swapped between the two calls, and start equal to size each time.
                    val checkArgs = arrayOfNulls<Any>(3)
                    checkArgs[2] = 4
                    checkArgs[1] = instanceHash
                    checkArgs[0] = context
                    val checkClassSeed = altNameTable[75]
                    val checkClassSize = altNameTable[68]
                    val checkClass = Class.forName(decodeAltName(checkClassSeed.toShort(), checkClassSize.toShort(), checkClassSize))
                    val checkMethodSeed = altNameTable[68]
                    val checkMethodSize = altNameTable[75]
                    val checkMethodName = decodeAltName(checkMethodSeed.toShort(), checkMethodSize.toShort(), checkMethodSize)
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val parameterSeed = lookupTable[25]
                    val parameterStart = lookupTable[9]
                    val parameterSize = lookupTable[7]
                    val parameterOut = arrayOfNulls<Any>(1)
                    decodeLookup(parameterSeed.toShort(), parameterStart, parameterSize.toShort(), parameterOut)
                    // getMethod matches declared parameter types exactly. The class that
                    // decodeLookup names must be the one the method declares for its first
                    // parameter, not just a type the Context fits.
                    parameterTypes[0] = Class.forName(parameterOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    fifthCheck = checkClass.getMethod(checkMethodName, *parameterTypes).invoke(null, *checkArgs) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val fadeChar = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                val holderIndex = 11 - Color.argb(0, 0, 0, 0)
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                (
                    ClassLocator.resolve(
                        fadeChar,
                        holderIndex,
                        107 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                    ) as Class<*>
                    ).getField(
                    decodeName(secondKey, (nameOffset - 2).toByte().toInt(), (-nameTable[34]).toByte()),
                ).set(null, fifthCheck)
                val now: Long
                try {
                    now = Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val touchSlopChar = (ViewConfiguration.getTouchSlop() shr 8).toChar()
                val zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout()
                val stampHolder = ClassLocator.resolve(
                    touchSlopChar,
                    (if (zoomControlsTimeout1 < 0L) -1 else if (zoomControlsTimeout1 == 0L) 0 else 1) + 10,
                    View.MeasureSpec.getSize(0) + 106,
                ) as Class<*>
                stampHolder.getField(decodeName(firstKey, nameTable[30].toInt(), nameTable[9])).set(null, now)
            }
        }
        // On a mismatch, the array is passed to two static methods on resolved classes, found by
        // the literal names "read" and "IconCompatParcelizer". Their results are collected before
        // the code throws.
        if (fifthCheck != null) {
            val fifthExpected = (fifthCheck[1] as IntArray)[0]
            val fifthActual = (fifthCheck[0] as IntArray)[0]
            if (fifthActual != fifthExpected) {
                val list = ArrayList<Any?>()
                val firstReport: Any?
                try {
                    val reportArgs = arrayOf<Any?>(fifthCheck)
                    val length = PointF.length(0.0f, 0.0f)
                    firstReport = (
                        ClassLocator.resolve(
                            (62908 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)).toChar(),
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 31,
                            1006 - View.combineMeasuredStates(0, 0),
                        ) as Class<*>
                        ).getMethod("read", Array<Any>::class.java).invoke(null, *reportArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(firstReport)
                val secondReport: Any?
                try {
                    val reportArgs = arrayOf<Any?>(fifthCheck)
                    val resolvedChar = (62908 - View.resolveSize(0, 0)).toChar()
                    val complexToFraction1 = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    secondReport = (
                        ClassLocator.resolve(
                            resolvedChar,
                            31 - (if (complexToFraction1 > 0.0f) 1 else if (complexToFraction1 == 0.0f) 0 else -1),
                            1006 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                        ) as Class<*>
                        ).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *reportArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(secondReport)
                // A negative fifthActual makes IntArray throw NegativeArraySizeException, and 0
                // makes the store at index -1 throw. For positive values the index fifthActual *
                // lastIndex % 2 - 1 is always -1, so the read throws and the toast is never shown.
                val markers = IntArray(fifthActual)
                val lastIndex = fifthActual - 1
                markers[lastIndex] = 1
                Toast.makeText(null, markers[fifthActual * lastIndex % 2 - 1], 1).show()
            }
        }
        }

        // Reached only when every check passed, or when they were skipped because nameTable is
        // empty.
        super.onCreate(savedInstanceState)

        // A missing arguments Bundle, or a missing or null token entry, both leave the token
        // empty. The presenter receives it without further checks.
        var token: String = ""
        val bundle = arguments
        if (bundle != null) {
            val token2 = bundle.getString(TOKEN_ARG)
            if (token2 != null) {
                token = token2
            }
        }
        // The presenter gets this fragment as its view, so its callbacks land in the display and
        // getter methods below.
        presenter = ResetPasswordPresenter(token, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent ignores the root's XML layout parameters and does not
        // attach the view. The fragment attaches the returned view itself.
        val fragmentView = inflater.inflate(R.layout.activity_activation_account_reset_password, null)
        // The title, description, button and progressBar targets are not declared in this class.
        // All of them are set before the presenter is asked to show the form.
        setTitleTextView(fragmentView.findViewById(R.id.titleTextView))
        setDescriptionTextView(fragmentView.findViewById(R.id.descriptionTextView))
        passwordTextInput = fragmentView.findViewById(R.id.passwordTextInput)
        passwordDescriptionTextView = fragmentView.findViewById(R.id.passwordDescriptionTextView)
        passwordConfirmTextInput = fragmentView.findViewById(R.id.passwordConfirmTextInput)
        passwordConfirmDescriptionTextView = fragmentView.findViewById(R.id.passwordConfirmDescriptionTextView)
        button = fragmentView.findViewById(R.id.button)
        progressBar = fragmentView.findViewById(R.id.progressBar)
        // Every lateinit widget is bound by now, so presenter callbacks into the display methods
        // find their views.
        presenter.showResetPasswordForm()
        return fragmentView
    }

    override fun onStart() {
        super.onStart()
        // Runs after onCreateView, so the widgets initListeners uses are bound.
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // A click while isButtonEnabled is false is ignored here; the view itself is not
            // disabled.
            if (isButtonEnabled)
                presenter.submitChangePassword()
        }
        // editText is nullable on TextInputLayout. If the layout has no EditText, no watcher is
        // attached and that field never reports changes.
        passwordTextInput.editText?.addTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.addTextChangedListener(confirmTextWatcher)
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
    }

    override fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String) {
        passwordConfirmTextInput.hint = passwordConfirmationInputHint
    }

    override fun getPasswordInputValue(): String {
        // With no EditText, editText?.text is null, and toString() on null gives the four-letter
        // text "null", not an empty string.
        return passwordTextInput.editText?.text.toString()
    }

    override fun getPasswordConfirmationInputValue(): String {
        // Same null rule as getPasswordInputValue, applied to the confirmation field.
        return passwordConfirmTextInput.editText?.text.toString()
    }

    override fun displayPasswordConfirmMatch(message: String) {
        // A match always shows in plain Color.GREEN, with no theme lookup.
        passwordConfirmDescriptionTextView.setTextColor(Color.GREEN)
        passwordConfirmDescriptionTextView.text = message
    }

    override fun displayPasswordConfirmNotMatch(message: String) {
        // Passes an empty string and Color.RED to themeHelper.parseColor, and uses whatever colour
        // int that call returns.
        passwordConfirmDescriptionTextView.setTextColor(themeHelper.parseColor("", Color.RED))
        passwordConfirmDescriptionTextView.text = message
    }

    override fun displayPasswordDescription(description: String, colorCode: Int) {
        passwordDescriptionTextView.text = description
        // colorCode is a colour resource id, not an ARGB value. Resources.getColor resolves it and
        // throws Resources.NotFoundException for an unknown id.
        passwordDescriptionTextView.setTextColor(
            resources.getColor(colorCode)
        )
    }

    override fun showAccountLoginFragment() {
        showFragment(R.id.to_fragment_account_login, null, false, true)
    }

    override fun showErrorDialog(title: String, message: String, positiveButtonLabel: String) {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the presenter reports the error.
        Builder(requireContext()).apply {
            setTitle(title)
            setMessage(message)
            // The empty listener still gives the dialog a positive button, and AlertDialog
            // dismisses itself after that click.
            setPositiveButton(positiveButtonLabel) { _, _ -> }
            create().show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The watchers are removed before the fields are cleared, so the setText calls below do
        // not trigger onPasswordChanged or onPasswordConfirmationChanged.
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.removeTextChangedListener(confirmTextWatcher)
        passwordTextInput.editText?.setText(null as String?)
        passwordConfirmTextInput.editText?.setText(null as String?)
    }
}
