/*
 * ClapView is a frame layout that shows a clap button in its bottom-end corner and animates small
 * clap images rising from it. A tap counts one pending clap, animates it and uses up one of 20
 * taps allowed per 60-second window; the twentieth tap disables the button. Clap counts arriving
 * in stream metadata or signals only move the shown count forward and animate the difference.
 * readEnvironment starts a self-repeating coroutine that sends the pending claps every 10 seconds
 * and reruns a reflection-based check driven by the companion's key fields, byte tables and
 * decoders. WindowMetrics is a separate value type comparing and printing window bounds.
 */
package o

import android.animation.AnimatorSet
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import com.google.android.material.button.MaterialButton

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClapView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) :
    FrameLayout(context, attrs, defStyleAttr) {

        @JvmField
        var reactionListener: ReactionCallbacks.Listener? = null

        @JvmField
        var reader: ReactionReader.Companion? = null

        // Highest clap count shown so far; addClaps only raises it, and clearReactions resets it
        // to 0 so the next stream count is animated from the start.
        internal val attemptCounter = AtomicInteger(0)
        // Clap images animating now, per runningAnimations; addVisualClaps adds no new image while
        // this is 18 or more.
        internal val clapCounter = AtomicInteger(0)
        // Taps left in the current 60-second window: starts at 20, flushClaps decrements it per
        // tap, and the posted reset restores 20.
        private val throttleCounter = AtomicInteger(20)
        // Taps not yet sent: flushClaps increments it and sendPendingClaps takes and zeroes it in
        // one atomic getAndSet.
        private val pendingCounter = AtomicInteger(0)

        @JvmField
        var throttling = false
        // While null, sendPendingClaps sends nothing and the pending taps keep accumulating.
        @JvmField
        var sessionId: String? = null

        // Newest job of the 10-second loop in readEnvironment; each run launches its successor
        // before finishing, so cancelling the job held here stops the chain.
        @JvmField
        var clapJob: Job? = null

        /** Set by the clapping box (o.MainThreadScheduler): an expanded view follows the player's claps, else the node's. */
        @JvmField
        var expanded = false
        @JvmField
        var interactionsListener: AppWebSocketManager.SignalListener? = null
        @JvmField
        var localListener: PlayerEventListener? = null
        // Side of each clap image in pixels: 30 times the system display density.
        private val sizePx = (Resources.getSystem().displayMetrics.density * 30).toInt()
        // Non-null while a 60-second throttle window is open; flushClaps creates it on the
        // window's first tap and the posted runnable clears it.
        @JvmField
        var resetHandler: Handler? = null
        // Inflated with no root, so it carries no layout params until init assigns them.
        private val clapButton = LayoutInflater.from(context).inflate(com.acura.travelhq.R.layout.fragment_tour_password, null, false) as MaterialButton

        init {
            // 48 times the system display density, in pixels.
            val buttonSize = (Resources.getSystem().displayMetrics.density * 48).toInt()

            clapButton.id = NativeId.randomValue()
            // Square button pinned to the bottom-end corner of this frame.
            clapButton.layoutParams = LayoutParams(buttonSize, buttonSize, Gravity.END or Gravity.BOTTOM)

            // A ColorStateList takes the first state set that matches, and the empty set matches
            // everything, so it must stay last; a disabled button (after throttling) falls through
            // to the gray.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled), // enabled
                intArrayOf() // default
            )

            // enabled and default colour values
            val colors = intArrayOf(
                ThemeColors.resolve(context, com.acura.travelhq.R.color.secondary_navy_blue_fff),
                ThemeColors.resolve(context, com.acura.travelhq.R.color.neutral_gray_dfe3ea)
            )

            clapButton.backgroundTintList = ColorStateList(states, colors)
            addView(clapButton)

            // Taps go through flushClaps, the same path as handleClick.
            clapButton.setOnClickListener { flushClaps(this) }
        }

        // Only moves forward: with 5 shown and a target of 8, three claps are animated and 8 is
        // stored; a target of 5 or less does nothing.
        private fun addClaps(targetAttempt: Int) {
            if (targetAttempt > attemptCounter.get()) {

                // The difference is computed before the counter is raised, because addVisualClaps
                // reads the old count to pick the starting slot.
                addVisualClaps(targetAttempt - attemptCounter.get())
                attemptCounter.set(targetAttempt)
            }
        }

        // Draws nothing while the view is not visible, though addClaps still records the new
        // count, so hidden claps are never replayed.
        private fun addVisualClaps(attempts: Int) {
            if (visibility == VISIBLE) {
                // Slot of the last clap, taken from the old count, so new images continue the
                // cycle of three horizontal slots: with 4 shown, clapCount is 1 and the first new
                // image goes to slot 2.
                var clapCount = attemptCounter.get() % 3

                for (attemptIndex in 0 until attempts) {
                    // at most 18 claps are shown at once
                    if (clapCounter.get() < 18) {
                        // Read once per image; before the first layout pass it is 0 and every
                        // image starts at the same x.
                        val parentWidth = measuredWidth
                        val clapView = ImageView(context).apply {

                            id = NativeId.randomValue()

                            // ImageView has no addView, so this resolves to ClapView.addView and
                            // adds the image as a child of this frame.
                            addView(this)
                            setImageResource(com.acura.travelhq.R.drawable.ic_clap)
                            layoutParams = LayoutParams(sizePx, sizePx)
                            // One third of the width is the spacing between the three slots.
                            val centerX = parentWidth / 3
                            val rightMargin = (clapButton.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0
                            clapCount++
                            x = (parentWidth - rightMargin - centerX * clapCount + sizePx / 2).toFloat()
                            // One image height above the button, lifted further by the button's
                            // bottom margin if it has one.
                            y = this@ClapView.clapButton.y - sizePx.toFloat() - ((clapButton.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0)
                            // Starts at zero scale so the first animation grows the image out of
                            // nothing.
                            scaleX = 0f
                            scaleY = 0f
                        }

                        // Pops to 125% in 250 ms, settles to 100% in 50 ms, then over 1200 ms
                        // shrinks, rises to y 0 and fades, about 1.5 s per clap after its start
                        // delay.
                        val scale1 = android.animation.AnimatorSet().apply {
                            playTogether(
                                ViewAnimators.scaleXAnimator(clapView, 0f, 1.25f),
                                ViewAnimators.scaleYAnimator(clapView, 0f, 1.25f)
                            )
                            duration = 250
                        }
                        val scale2 = android.animation.AnimatorSet().apply {
                            playTogether(
                                ViewAnimators.scaleXAnimator(clapView, 1.25f, 1f),
                                ViewAnimators.scaleYAnimator(clapView, 1.25f, 1f)
                            )
                            duration = 50
                        }
                        val fadeAndMove = android.animation.AnimatorSet().apply {
                            playTogether(
                                ViewAnimators.scaleXAnimator(clapView, 1f, 0f),
                                ViewAnimators.scaleYAnimator(clapView, 1f, 0f),
                                ViewAnimators.yAnimator(clapView, clapView.y, 0f),
                                ViewAnimators.alphaAnimator(clapView, 1f, 0f)
                            )
                            duration = 1200
                        }
                        android.animation.AnimatorSet().apply {
                            playSequentially(scale1, scale2, fadeAndMove)
                            // The i-th image of one batch starts i × 300 ms later, so a jump of
                            // three claps plays at 0, 300 and 600 ms.
                            startDelay = attemptIndex * 300L
                            addListener(ClapAnimatorListener(this@ClapView, clapView))

                            start()
                        }

                        // Keeps clapCount in 0..2 so the next increment gives a slot from 1 to 3.
                        clapCount %= 3
                    }
                }
            }
        }

        /** The stream whose claps are sent and shown. */
        val currentSession: String? get() = sessionId

        /** The claps shown so far (set without animating them), and the clap images animating now. */
        val reactionsUpdate: AtomicInteger get() = attemptCounter
        val runningAnimations: AtomicInteger get() = clapCounter

        /** Shows the claps up to [claps] (the stream's count). */
        fun updateClaps(claps: Int) = addClaps(claps)

        /** Forgets the claps shown, so the stream's next count is shown from the start. */
        fun clearReactions() = attemptCounter.set(0)

        // Runs the count update in a coroutine on the application scope through handleSignal.
        fun onSignal(signal: Map<String, Any>) = handleSignal(this, signal)

        // Updates the count at once on the calling thread, unlike onSignal.
        fun onMetadata(metadata: Map<*, *>?) = updateClapCount(this, metadata)

        // Propagates the visibility to the clap button.
        override fun setVisibility(visibility: Int) {
            // The button is a child, so it would hide with the frame anyway; setting it directly
            // also keeps its own flag in step.
            super.setVisibility(visibility)

            clapButton.visibility = visibility
        }

        // Runs an integrity check (a mismatch ends in an ArithmeticException),
        // then sends the pending claps every 10 seconds.
        fun readEnvironment() {
            // The check reads the protector's hidden tables, empty here: it runs only when they hold something.
            if (fieldNameTable.isNotEmpty()) run integrity@{
                // Assigned on both branches below; its first two elements must be IntArrays for
                // the final comparison.
                val table: Array<*>
                var refresh = false
                try {
                    val pressedChar = (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val stampHolder = ClassResolver.resolve(
                        pressedChar,
                        (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 11,
                        (android.os.Process.myPid() shr 22) + 106
                    ) as Class<*>
                    val offset = (-fieldNameTable[17]).toByte()
                    val stamp = stampHolder.getField(
                        decodeFieldName(offset.toShort(), (offset - 1).toByte(), (-fieldNameTable[17]).toByte())
                    ).getLong(null)
                    // A stored stamp of -1 forces the rebuild branch; otherwise a rebuild happens
                    // only when the value returned by the decoded clock method is more than 2013
                    // past the stamp.
                    if (stamp == -1L) {
                        refresh = true
                    } else {
                        val clockClassOut = arrayOfNulls<Any>(1)
                        decodeChars(22 - KeyEvent.getDeadChar(0, 0), charArrayOf(), clockClassOut)
                        val clockClass = Class.forName(clockClassOut[0] as String)
                        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val clockMethodOut = arrayOfNulls<Any>(1)
                        decodeChars(16 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1), charArrayOf(), clockMethodOut)
                        if (stamp + 2013L < (clockClass.getDeclaredMethod(clockMethodOut[0] as String).invoke(null) as Long)) {
                            refresh = true
                        }
                    }
                } catch (e: Exception) {
                    // Any reflection failure here becomes a bare RuntimeException, and the
                    // original cause is dropped.
                    throw RuntimeException()
                }

                // Fresh stamp: the table is read back from the static field where a previous
                // rebuild stored it.
                if (!refresh) {
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val tableHolder = ClassResolver.resolve(
                        (1 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar(),
                        ImageFormat.getBitsPerPixel(0) + 12,
                        View.resolveSizeAndState(0, 0, 0) + 106
                    ) as Class<*>
                    val first = (fieldNameTable[17] + 1).toByte()
                    val second = (-fieldNameTable[17]).toByte()
                    table = tableHolder.getField(decodeFieldName(first.toShort(), second, (second - 1).toByte())).get(null) as Array<*>
                } else {
                    val contextClassOut = arrayOfNulls<Any>(1)
                    decodeChars(26 - (ViewConfiguration.getScrollBarSize() shr 8), charArrayOf(), contextClassOut)
                    val contextOwner = Class.forName(contextClassOut[0] as String)
                    val minVolume = AudioTrack.getMinVolume()
                    val contextMethodOut = arrayOfNulls<Any>(1)
                    decodeChars(18 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1), charArrayOf(), contextMethodOut)
                    var appContext = contextOwner.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                    if (appContext != null) {
                        appContext = appContext.applicationContext
                    }
                    if (appContext == null) {
                        // Leaves only the run block, so without a context the check is skipped but
                        // the 10-second loop below is still scheduled.
                        return@integrity
                    }

                    // An Int returned by a decoded static method that is given this view; it feeds
                    // the table lookup below.
                    val checkValue = try {
                        val checkClassOut = arrayOfNulls<Any>(1)
                        decodeName(nameTable[9].toInt(), nameTable[25].toShort(), nameTable[25], checkClassOut)
                        val checkClass = Class.forName(checkClassOut[0] as String)
                        val checkMethodOut = arrayOfNulls<Any>(1)
                        decodeName(nameTable[9].toInt(), nameTable[9].toShort(), (-nameTable[31]).toByte(), checkMethodOut)
                        checkClass.getMethod(checkMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                    } catch (e: Throwable) {
                        // Reflection wraps the callee's exception in InvocationTargetException;
                        // rethrowing the cause propagates the callee's own exception.
                        throw e.cause ?: e
                    }

                    // The table comes from a decoded static method called with the application
                    // context, checkValue and 4.
                    table = try {
                        val lookupClass = Class.forName(decodeReflectName(reflectionTable[68].toInt(), reflectionTable[68], reflectionTable[75]))
                        val lookupMethod = decodeReflectName(reflectionTable[75].toInt(), reflectionTable[75], reflectionTable[68])
                        val parameterOut = arrayOfNulls<Any>(1)
                        decodeName(
                            nameTable[25].toInt(),
                            (-nameTable[32]).toByte().toShort(),
                            (nameTableKey + 5).toByte(),
                            parameterOut
                        )
                        lookupClass.getMethod(
                            lookupMethod,
                            Class.forName(parameterOut[0] as String),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        ).invoke(null, appContext, checkValue, 4) as Array<*>
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }

                    val capsChar = TextUtils.getCapsMode("", 0, 0).toChar()
                    val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                    val tableHolder = ClassResolver.resolve(
                        capsChar,
                        (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 12,
                        106 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                    ) as Class<*>
                    val first = (fieldNameTable[17] + 1).toByte()
                    val second = (-fieldNameTable[17]).toByte()
                    // Caches the rebuilt table in the static field the fresh-stamp branch reads.
                    tableHolder.getField(decodeFieldName(first.toShort(), second, (second - 1).toByte())).set(null, table)

                    val now = try {
                        val clockClassOut = arrayOfNulls<Any>(1)
                        decodeChars(21 - ExpandableListView.getPackedPositionChild(0L), charArrayOf(), clockClassOut)
                        val clockClass = Class.forName(clockClassOut[0] as String)
                        val clockMethodOut = arrayOfNulls<Any>(1)
                        decodeChars(View.MeasureSpec.getSize(0) + 15, charArrayOf(), clockMethodOut)
                        clockClass.getDeclaredMethod(clockMethodOut[0] as String).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val stampHolder = ClassResolver.resolve(
                        KeyEvent.keyCodeFromString("").toChar(),
                        TextUtils.lastIndexOf("", '0') + 12,
                        ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 106
                    ) as Class<*>
                    val offset = (-fieldNameTable[17]).toByte()
                    // Stores the new stamp, so later calls within the 2013 window take the cached
                    // path instead of rebuilding.
                    stampHolder.getField(
                        decodeFieldName(offset.toShort(), (offset - 1).toByte(), (-fieldNameTable[17]).toByte())
                    ).set(null, now)
                }

                // Only the first element of each IntArray is compared.
                val expected = (table[1] as IntArray)[0]
                val actual = (table[0] as IntArray)[0]
                // On a mismatch, static methods named read and IconCompatParcelizer on two
                // resolved classes are each invoked with the table before the failure below.
                if (actual != expected) {
                    val results = ArrayList<Any?>()
                    val firstResult = try {
                        (ClassResolver.resolve(
                            (62908 - TextUtils.indexOf("", "")).toChar(),
                            31 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                            -16776210 - Color.rgb(0, 0, 0)
                        ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, table)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    results.add(firstResult)
                    val secondResult = try {
                        (ClassResolver.resolve(
                            (62908 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                            TextUtils.indexOf("", "", 0) + 31,
                            1054 - AndroidCharacter.getMirror('0').code
                        ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, table)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    results.add(secondResult)
                    // (actual - 1) * actual is a product of two consecutive integers and so always
                    // even, making the divisor 0; the division throws before makeText runs.
                    Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
                }
            }

            // Each run waits 10 s, sends the pending claps, then calls readEnvironment again,
            // which repeats the check and launches the next run.
            clapJob = ServiceLocator.applicationScope.launch {
                delay(10000L)
                sendPendingClaps()
                readEnvironment()
            }
        }

        // Sends nothing without a session or with no taps pending.
        private suspend fun sendPendingClaps() {
            val session = sessionId
            if (session != null && pendingCounter.get() != 0) {
                val repository = ServiceLocator.reactionsRepository()
                // Taken and zeroed atomically, so taps made during the send go into the next
                // batch.
                val count = pendingCounter.getAndSet(0)
                // The send runs on the repository's own dispatcher; the coroutine resumes
                // afterwards on its original context.
                withContext(repository.dispatcher) {
                    repository.sendClaps(count, session)
                }
            }
        }

        companion object Helpers {
            // low 64 bits of 0xccae661cf3bd8f08
            private const val KEY_MASK = -0x335199e30c4270f8L

            /**
             * Key characters for decodeChars; the companion init sets them through resetKeys
             * before any decoding can run.
             */
            private var keyOne: Char = '\u0000'
            private var keyTwo: Char = '\u0000'
            private var keyThree: Char = '\u0000'
            private var keyFour: Char = '\u0000'

            /**
             * Empty here, like fieldNameTable, so readEnvironment skips its check.
             */
            @JvmField
            val reflectionTable: ByteArray = byteArrayOf()

            @JvmField
            val reflectionTableTag: Int = 110

            @JvmField
            val fieldNameTable: ByteArray = byteArrayOf()

            @JvmField
            val fieldNameTableTag: Int = 230

            /**
             * Step table read by decodeName.
             */
            private var nameTable: ByteArray = byteArrayOf()

            @JvmField
            val nameTableKey: Int = 32

            init {
                resetKeys()
            }

            /**
             * Handles one tap: opens a throttle window if none is open, counts the tap as pending,
             * animates one clap and disables the button on the last allowed tap.
             */
            @JvmStatic
            fun flushClaps(view: ClapView) {
                if (view.resetHandler == null) {
                    // Needs a Looper on the calling thread; without one no reset is posted,
                    // resetHandler stays null, and a disabled button is not re-enabled by this
                    // path.
                    view.resetHandler = Looper.myLooper()?.let { looper ->
                        Handler(looper).apply {
                            // Sixty seconds after the window's first tap, restores 20 taps and
                            // re-enables the button; clearing resetHandler lets the next tap open
                            // a new window.
                            postDelayed({
                                view.resetHandler = null

                                view.throttleCounter.set(20)
                                view.clapButton.isEnabled = true
                            }, 60000L)
                        }
                    }
                }

                view.pendingCounter.incrementAndGet()
                // Asks for exactly one more than shown, so each tap animates one clap.
                view.addClaps(view.attemptCounter.get() + 1)

                // The 20th tap in a window takes the count from 1 to 0; a later programmatic call
                // takes it below 0 and shows no second toast.
                if (view.throttleCounter.decrementAndGet() == 0) {
                    view.clapButton.isEnabled = false // block UI interaction
                    Toast.makeText(view.context, ServiceLocator.localization().translate("reactions.throttling.claps"), Toast.LENGTH_LONG).show()
                }
            }

            /** A tap on the clap button (o.ClickAdapter). */
            @JvmStatic
            fun handleClick(view: ClapView) = flushClaps(view)

            /**
             * Reads map["claps"]["totalCount"]: a null map, a missing key or a non-Int value (a
             * Long, for instance) is ignored without logging; {"claps": {"totalCount": 7}} calls
             * addClaps(7).
             */
            @JvmStatic
            fun updateClapCount(view: ClapView, map: Map<*, *>?) {
                try {
                    val claps = map?.get("claps") as? Map<*, *>
                    val totalCount = claps?.get("totalCount") as? Int
                    if (totalCount != null) {
                        view.addClaps(totalCount)
                        return
                    }
                } catch (e: Exception) {
                    // The safe casts above do not throw, so anything logged here comes from
                    // addClaps.
                    AppLog.error(e)
                }
            }

            /**
             * Logs the raw map, then applies it as metadata in a coroutine on the application
             * scope.
             */
            @JvmStatic
            fun handleSignal(view: ClapView, map: Map<*, *>?) {
                AppLog.debug("handle signal: $map")
                ServiceLocator.applicationScope.launch {
                    updateClapCount(view, map)
                }
            }

            // Decodes a character block with the four keys into a string of the given length.
            private fun decodeChars(length: Int, data: CharArray, out: Array<Any?>) {
                val cursor = IndexHolder()
                val result = CharArray(data.size)
                cursor.index = 0
                val block = CharArray(2)
                while (cursor.index < data.size) {
                    block[0] = data[cursor.index]
                    block[1] = data[cursor.index + 1]
                    var sum = 58224
                    for (round in 0 until 16) {
                        // Each key char is xored with KEY_MASK and narrowed to a Char, so only the
                        // low 16 bits of that result take part.
                        block[1] = (block[1].code - ((block[0].code + sum) xor
                            ((block[0].code shl 4) + (keyOne.code.toLong() xor KEY_MASK).toInt().toChar().code) xor
                            ((block[0].code ushr 5) + (keyTwo.code.toLong() xor KEY_MASK).toInt().toChar().code))).toChar()
                        block[0] = (block[0].code - ((block[1].code + sum) xor
                            ((block[1].code shl 4) + (keyThree.code.toLong() xor KEY_MASK).toInt().toChar().code) xor
                            ((block[1].code ushr 5) + (keyFour.code.toLong() xor KEY_MASK).toInt().toChar().code))).toChar()
                        sum -= 40503
                    }
                    result[cursor.index] = block[0]
                    result[cursor.index + 1] = block[1]
                    cursor.index += 2
                }
                out[0] = String(result, 0, length)
            }

            // Decodes a field name from fieldNameTable.
            private fun decodeFieldName(seed: Short, lengthKey: Byte, offsetKey: Byte): String {
                val table = fieldNameTable
                // position is advanced before each read, so the first entry read is 7 - offsetKey
                // × 3; with offsetKey 0 that is index 7.
                var position = 6 - offsetKey * 3
                val length = lengthKey * 24 + 4
                var value = seed * 32 + 82
                val bytes = ByteArray(length)
                val last = length - 1
                var index: Int
                if (table == null) {
                    value = last + position
                    index = 0
                } else {
                    index = 0
                }
                while (true) {
                    bytes[index] = value.toByte()
                    position++
                    if (index == last) {
                        @Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                        return java.lang.String(bytes, 0).toString()
                    }
                    index++
                    value += table[position]
                }
            }

            // Decodes a class or method name from reflectionTable.
            private fun decodeReflectName(start: Int, lengthKey: Byte, valueKey: Byte): String {
                var position = start * 27 + 4
                val length = lengthKey * 42 + 28
                val table = reflectionTable
                var value = 99 - valueKey * 17
                val bytes = ByteArray(length)
                var index: Int
                if (table == null) {
                    value = length + value
                    position++
                    index = 0
                } else {
                    index = 0
                }
                while (true) {
                    val next = index + 1
                    bytes[index] = value.toByte()
                    if (next == length) {
                        @Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                        return java.lang.String(bytes, 0).toString()
                    }
                    // Read before position is advanced, unlike decodeFieldName and decodeName.
                    value += table[position]
                    position++
                    index = next
                }
            }

            // Decodes a class or method name from nameTable into out[0].
            private fun decodeName(lengthKey: Int, valueKey: Short, offsetKey: Byte, out: Array<Any?>) {
                val length = 23 - lengthKey * 7
                var position = 40 - offsetKey
                var value = 106 - valueKey
                val table = nameTable
                val bytes = ByteArray(length)
                var index: Int
                if (table == null) {
                    value = position - length - 4
                    index = 0
                } else {
                    index = 0
                }
                while (true) {
                    // Advanced before the read, so the first entry read is 41 - offsetKey.
                    position++
                    val next = index + 1
                    bytes[index] = value.toByte()
                    if (next == length) {
                        @Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                        out[0] = java.lang.String(bytes, 0).toString()
                        return
                    }
                    val step = table[position]
                    index = next
                    value = value - step - 4
                }
            }

            @JvmStatic
            internal fun resetKeys() {
                keyFour = '\u9045'
                keyTwo = '\u84ae'
                keyThree = '\ue615'
                keyOne = '\uec5f'
            }
        }

        // Value type over a bounds holder: equality and hash code depend only on the bounds.
        class WindowMetrics private constructor(
            @JvmField var bounds: Geometry.BoundsHolder
        ) {

            /**
             * Public entry point: wraps the given Rect in a new holder, since the primary
             * constructor is private.
             */
            constructor(bounds: Rect) : this(Geometry.BoundsHolder(bounds))

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // Compares exact runtime classes, so only another WindowMetrics can be equal.
                if (other == null || javaClass != other.javaClass) return false
                return bounds == (other as WindowMetrics).bounds
            }

            override fun hashCode(): Int {
                return bounds.hashCode()
            }

            override fun toString(): String {
                // Prints the bounds by copying the holder's four edges into a new Rect and using
                // that Rect's text form.
                val holder = bounds
                return StringBuilder()
                    .append("WindowMetrics { bounds: ")
                    .append(Rect(holder.left, holder.top, holder.right, holder.bottom))
                    .append(" }")
                    .toString()
            }
        }
    }
