/*
 * Shows a back-camera preview and reads QR codes from it, passing the first decoded value of a
 * frame to a ScannerViewModel as a ScanSubmitted event. The view model is attached with
 * withViewModel. Its isScanSelected flow gets the ProcessCameraProvider, and then the camera
 * permission is requested. Only a granted permission binds the preview and analysis use cases to
 * the view lifecycle. Each state emission starts a one-second delay job, and scan results that
 * arrive while it runs are dropped. When fieldNameData is non-empty, onCreate and onDestroy first
 * run reflective checks that compare two stored counters and can end creation or destruction with
 * an exception.
 */
package com.prirero.android.modules.qrscanner

import android.Manifest
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.impl.ImageAnalysisConfig
import androidx.camera.core.impl.ImageOutputConfig
import androidx.camera.core.impl.utils.Threads
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.coroutineScope
import androidx.fragment.app.Fragment
import com.acura.travelhq.R
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import common.DeviceInfo
import o.AppLogger
import o.CipherState
import o.ClassResolver
import o.ColorResolver
import o.IntegrityViolation
import o.ScannerEvent
import o.ScannerViewModel
import o.Translator

/**
 * Callers must call withViewModel before onCreate and onViewCreated, because the permission
 * decision and both flow collections read viewModel only at those points.
 */
class ScannerCameraFragment : Fragment() {

    /**
     * Set only through withViewModel and cleared in onDestroy, so every use goes through a safe
     * call and does nothing while it is null.
     */
    private var viewModel: ScannerViewModel? = null
    /**
     * Assigned in onCreateView; supplies the surface provider and the display rotation used when
     * the use cases are built.
     */
    private var previewView: PreviewView? = null
    /**
     * Cached once the provider future resolves; while non-null, prepareCameraProvider skips
     * getInstance and goes straight to the permission request.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Kept so that rebinding can unbind the previous Preview instance before a new one is bound.
     */
    private var previewUseCase: Preview? = null
    /**
     * Kept so that rebinding can unbind the previous ImageAnalysis instance before a new one is
     * bound.
     */
    private var analysisUseCase: ImageAnalysis? = null
    /**
     * Active for DELAY milliseconds after the latest state emission; the scanner success listener
     * drops results while it is active.
     */
    private var delayJob: Job? = null
    /**
     * Requires the back lens, so binding fails if the device has no back-facing camera; the bind
     * methods catch that failure and log it.
     */
    private val cameraSelector: CameraSelector =
        CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
    /**
     * Registered in onCreate only when the screen list allows scanning; while it is null,
     * requestCameraPermission does nothing and the use cases are never bound.
     */
    private var cameraPermissionRequest: ActivityResultLauncher<String>? = null

    /**
     * Limits the scanner to QR codes, so other barcode formats in a frame yield no results.
     */
    private val options = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()

    /**
     * One scanner client serves every analysed frame for this fragment's lifetime.
     */
    private val barcodeScanner: BarcodeScanner = BarcodeScanning
        .getClient(options)

    companion object {
        // Length in milliseconds of the suppression window started by startDelayJob.
        private const val DELAY = 1_000L
        // XOR mask applied to each cipherTable character and to cipherWidth before decodeString
        // uses them.
        private const val CIPHER_KEY = -0x50e9814358035d67L

        // Source bytes for decodeClassName, read at fixed indexes by the extended check in
        // onCreate.
        @JvmField
        val classNameData = byteArrayOf()
        const val CLASS_NAME_SHIFT = 189

        // Source bytes for decodeFieldName; onCreate and onDestroy run their checks only when this
        // array is non-empty.
        @JvmField
        val fieldNameData = byteArrayOf()
        // Passed as the offset seed to decodeFieldName, and as the length seed after subtracting
        // 2.
        const val FIELD_NAME_SHIFT = 30

        // Source bytes for decodeReflectionName, read at fixed indexes by instanceToken and the
        // extended check.
        private var reflectionNameData = byteArrayOf()
        const val REFLECTION_NAME_SHIFT = 214

        // Stored masked; decodeString XORs a copy with CIPHER_KEY on every call and leaves this
        // array unchanged.
        private var cipherTable: CharArray? = null
        // Stored masked like cipherTable; once unmasked, it gives both the row length and the row
        // count of the table.
        private var cipherWidth = '\u0000'

        // Runs once when the companion class is loaded, so the table and width are set before any
        // decodeString call.
        init {
            initCipherTable()
        }

        private fun initCipherTable() {
            cipherTable = charArrayOf()
            cipherWidth = '\ua29c'
        }

        // Delegates to ClassResolver.lookup and casts the result, so a non-Class return fails here
        // with a ClassCastException.
        private fun lookupClass(seed: Char, offset: Int, count: Int): Class<*> =
            ClassResolver.lookup(seed, offset, count) as Class<*>

        // Returns -1, 0 or 1 for negative, zero or positive input.
        private fun signOf(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1

        // A NaN input fails both the > 0 and == 0 tests, so it yields -1.
        private fun signOf(value: Float): Int = if (value > 0f) 1 else if (value == 0f) 0 else -1

        // As with the Float overload, NaN falls through to -1.
        private fun signOf(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

        // Decodes a string with the pairwise character table cipher
        private fun decodeString(key: Byte, input: CharArray, length: Int): String {
            // Holds the loop index and the row and column coordinates of the current pair.
            val state = CipherState()
            // Unmasks a copy of the table with CIPHER_KEY; a null table stays null and fails at
            // the first lookup.
            var table = cipherTable
            if (table != null) {
                val size = table.size
                val decoded = CharArray(size)
                for (index in 0 until size) {
                    decoded[index] = (table[index].code.toLong() xor CIPHER_KEY).toInt().toChar()
                }
                table = decoded
            }
            // The unmasked width is used as the divisor, so the table is read as width rows of
            // width characters, indexed as row * width + column.
            val width = (CIPHER_KEY xor cipherWidth.code.toLong()).toInt().toChar().code
            val output = CharArray(length)
            val pairedLength: Int
            // With an odd length the last character has no partner and only has the key
            // subtracted; for example, length 5 gives pairedLength 4 and decodes output[4] =
            // input[4] - key.
            if (length % 2 != 0) {
                pairedLength = length - 1
                output[pairedLength] = (input[pairedLength].code - key).toChar()
            } else {
                pairedLength = length
            }
            // Characters are decoded two at a time, each pair from the same positions in the
            // input.
            if (pairedLength > 1) {
                state.index = 0
                while (state.index < pairedLength) {
                    state.first = input[state.index].code
                    state.second = input[state.index + 1].code
                    // A pair of equal codes is not looked up in the table; both characters just
                    // have the key subtracted.
                    if (state.first == state.second) {
                        output[state.index] = (state.first - key).toChar()
                        output[state.index + 1] = (state.second - key).toChar()
                    } else {
                        // Each code is split into a table row and column; for example, with width
                        // 10, code 37 gives row 3 and column 7.
                        state.firstRow = state.first / width
                        state.firstColumn = state.first % width
                        state.secondRow = state.second / width
                        state.secondColumn = state.second % width
                        // If both codes share a column, each moves up one row, and row 0 wraps to
                        // row width - 1 through the + width - 1 before the modulo.
                        if (state.firstColumn == state.secondColumn) {
                            state.firstRow = (state.firstRow + width - 1) % width
                            state.secondRow = (state.secondRow + width - 1) % width
                            output[state.index] = table!![state.firstRow * width + state.firstColumn]
                            output[state.index + 1] = table[state.secondRow * width + state.secondColumn]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + width - 1) % width
                            state.secondColumn = (state.secondColumn + width - 1) % width
                            output[state.index] = table!![state.firstRow * width + state.firstColumn]
                            output[state.index + 1] = table[state.secondRow * width + state.secondColumn]
                        } else {
                            output[state.index] = table!![state.firstRow * width + state.secondColumn]
                            output[state.index + 1] = table[state.secondRow * width + state.firstColumn]
                        }
                    }
                    state.index += 2
                }
            }
            // Every output character is then XORed with a fixed mask, including the odd tail and
            // any equal pairs.
            for (index in 0 until length) {
                output[index] = (output[index].code xor 0x359a).toChar()
            }
            return String(output)
        }

        // Builds a name from the running differences stored in fieldNameData
        private fun decodeFieldName(lengthSeed: Byte, offsetSeed: Byte, valueSeed: Byte): String {
            // Reading starts four bytes past the offset seed.
            var dataIndex = offsetSeed + 4
            // For example, a length seed of 28 yields a 5-byte name.
            val length = 33 - lengthSeed
            val data: ByteArray? = fieldNameData
            val value = 119 - valueSeed
            val bytes = ByteArray(length)
            val lastIndex = length - 1
            var running: Int
            var delta: Int
            var position: Int
            if (data == null) {
                running = lastIndex
                delta = value
                position = 0
            } else {
                // The first byte comes from the value seed alone, so a one-byte name is returned
                // without reading the data.
                bytes[0] = value.toByte()
                if (lastIndex == 0) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // Each data byte is a delta: the next byte is the previous byte minus the delta
                // plus 2; for example, 100 with deltas 3 and 5 gives 99 and then 96.
                delta = data[dataIndex].toInt()
                running = value
                position = 1
            }
            while (true) {
                dataIndex++
                running = running - delta + 2
                // Only the low 8 bits are kept, and ISO-8859-1 maps each byte to exactly one
                // character.
                bytes[position] = running.toByte()
                if (position == lastIndex) {
                    break
                }
                position++
                delta = data!![dataIndex].toInt()
            }
            return String(bytes, Charsets.ISO_8859_1)
        }

        // Builds a name from the running differences stored in classNameData
        private fun decodeClassName(valueSeed: Short, lengthSeed: Byte, indexSeed: Int): String {
            // For example, a length seed of 0 gives 31 characters and 1 gives 57; a result of 0 or
            // less fails at the array allocation or at the first write.
            val length = lengthSeed * 26 + 31
            // The start index falls by 56 for each step of the index seed, so a seed of 0 starts
            // at 60 and 1 starts at 4.
            var dataIndex = 60 - indexSeed * 56
            var value = 99 - valueSeed * 34
            val data: ByteArray? = classNameData
            val bytes = ByteArray(length)
            var position = 0
            if (data == null) {
                value = value - dataIndex + 3
                dataIndex++
            }
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                if (next == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // Each following byte is the previous byte minus the data byte plus 3; for
                // example, 99 with a data byte of 4 gives 98.
                value = value - data!![dataIndex] + 3
                dataIndex++
                position = next
            }
        }

        // Builds a name from the running differences stored in reflectionNameData
        private fun decodeReflectionName(valueSeed: Byte, indexSeed: Short, lengthSeed: Int): String {
            // The start index is 41 minus the index seed, and the first character is the value
            // seed plus 97.
            var dataIndex = 41 - indexSeed
            var value = valueSeed + 97
            val data: ByteArray? = reflectionNameData
            // For example, a length seed of 1 gives 16 characters and 2 gives 9.
            val length = 23 - lengthSeed * 7
            val bytes = ByteArray(length)
            val lastIndex = length - 1
            var position = 0
            if (data == null) {
                dataIndex++
                value = lastIndex + value - 4
            }
            while (true) {
                bytes[position] = value.toByte()
                if (position == lastIndex) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                position++
                val step = data!![dataIndex]
                dataIndex++
                value = value + step - 4
            }
        }
    }

    /**
     * Stores the reference only; no flow is collected until onViewCreated.
     */
    fun withViewModel(viewModel: ScannerViewModel) {
        this.viewModel = viewModel
    }

    // Value that the integrity checks derive from this fragment instance
    private fun instanceToken(): Int = try {
        // The class name and the method name are decoded from the same table, and the method name
        // uses a value seed one lower.
        val ownerClass = Class.forName(
            decodeReflectionName(reflectionNameData[32], reflectionNameData[25].toShort(), reflectionNameData[7].toInt())
        )
        val methodName = decodeReflectionName(
            (reflectionNameData[32] - 1).toByte(), reflectionNameData[31].toShort(), reflectionNameData[7].toInt()
        )
        // Calls a static method that takes this fragment as its only argument and casts the result
        // to Int.
        ownerClass.getMethod(methodName, Any::class.java).invoke(null, this) as Int
    } catch (e: Throwable) {
        // Rethrows the cause, which is the exception raised inside the called method, instead of
        // the reflective wrapper.
        throw e.cause ?: e
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The protector's integrity checks run only when its hidden tables are present: with them empty (as in this
        // tree) every check could only abort.
        if (fieldNameData.isNotEmpty()) {
        // Decoded once here and shared by every readClock call in this method.
        val clockClassName = decodeString(
            (ExpandableListView.getPackedPositionType(0L) + 125).toByte(), charArrayOf(), Color.green(0) + 22
        )
        val clockMethodName = decodeString(
            (signOf(ViewConfiguration.getGlobalActionKeyTimeout()) + 26).toByte(), charArrayOf(),
            View.getDefaultSize(0, 0) + 15
        )

        // Invokes a static no-argument method by reflection and expects a Long time value back.
        fun readClock(): Long =
            Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long

        // Runtime integrity checks: each result is cached together with the time it was computed
        // and reused while that time is recent enough; a mismatch of the two counters fails.
        val startupCheck: Array<Any?>
        val startupCached = try {
            val stamp = lookupClass(
                (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                Color.argb(0, 0, 0, 0) + 3,
                TextUtils.getCapsMode("", 0, 0) + 62
            ).getField(decodeFieldName((-fieldNameData[106]).toByte(), fieldNameData[9], fieldNameData[30]))
                .getLong(null)
            // A stamp of -1 means no result has been stored yet; for example, a stamp of 10000
            // with this 1859 window stays valid while the clock reads 11859 or less.
            stamp != -1L && stamp + 1859L >= readClock()
        } catch (e: Exception) {
            // Any reflective failure is replaced by a RuntimeException without a message or cause.
            throw RuntimeException()
        }
        // Within the window, the stored result array is read back instead of being computed again.
        if (startupCached) {
            startupCheck = lookupClass(
                (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                3 - KeyEvent.keyCodeFromString(""),
                ImageFormat.getBitsPerPixel(0) + 63
            ).getField(decodeFieldName(fieldNameData[15], FIELD_NAME_SHIFT.toByte(), (fieldNameData[18] + 1).toByte()))
                .get(null) as Array<Any?>
        } else {
            // A new instance comes from a no-argument constructor, and a static method turns it
            // into the int kept below.
            val token = try {
                lookupClass(
                    View.resolveSize(0, 0).toChar(),
                    18 - TextUtils.indexOf("", "", 0, 0),
                    117 - signOf(AudioTrack.getMinVolume())
                ).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val tokenValue = try {
                lookupClass(
                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                    AndroidCharacter.getMirror('0').code - 45,
                    Color.red(0) + 62
                ).getMethod(
                    decodeFieldName(fieldNameData[30], fieldNameData[17], (fieldNameData[12] - 1).toByte()),
                    lookupClass(
                        (61948 - TextUtils.getOffsetBefore("", 0)).toChar(),
                        KeyEvent.keyCodeFromString("") + 35,
                        (KeyEvent.getMaxKeyCode() shr 16) + 65
                    )
                ).invoke(null, token) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The result holds two one-element int arrays: index 0 is the observed value and index
            // 1 the expected one. With 0 stored as observed, the check passes only when the
            // computed value is 0.
            startupCheck = arrayOf<Any?>(IntArray(1), IntArray(1))
            (startupCheck[0] as IntArray)[0] = 0
            (startupCheck[1] as IntArray)[0] = tokenValue
            // The new array is stored first, and the stamp is taken afterwards, so the cache
            // window starts once the new result is in place.
            lookupClass(
                View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                TextUtils.indexOf("", "", 0, 0) + 3,
                -16777154 - Color.rgb(0, 0, 0)
            ).getField(decodeFieldName(fieldNameData[15], FIELD_NAME_SHIFT.toByte(), (fieldNameData[18] + 1).toByte()))
                .set(null, startupCheck)
            val now = try {
                readClock()
            } catch (e: Exception) {
                throw RuntimeException()
            }
            lookupClass(
                (Process.getGidForName("") + 1).toChar(),
                (Process.myPid() shr 22) + 3,
                Color.green(0) + 62
            ).getField(decodeFieldName((-fieldNameData[106]).toByte(), fieldNameData[9], fieldNameData[30]))
                .set(null, now)
        }
        // Every check reads expected from index 1 and observed from index 0 of its result array.
        val startupExpected = (startupCheck[1] as IntArray)[0]
        val startupActual = (startupCheck[0] as IntArray)[0]
        if (startupActual != startupExpected) {
            // Builds an IntegrityViolation with both counters and the code 4096, then throws with
            // the observed value as the message.
            IntegrityViolation(startupActual, startupExpected, 4096)
            throw RuntimeException(startupActual.toString())
        }

        // The labelled run lets a missing context end only this check through return@contextCheck;
        // the checks after it still run.
        run contextCheck@{
            val contextResult: Array<Any?>
            val contextCached = try {
                val stamp = lookupClass(
                    (signOf(SystemClock.elapsedRealtime()) + 35203).toChar(),
                    6 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                    ExpandableListView.getPackedPositionGroup(0L) + 100
                ).getField(decodeFieldName(fieldNameData[30], fieldNameData[17], (fieldNameData[12] - 1).toByte()))
                    .getLong(null)
                // This check uses a 1908 window on its own stamp field.
                stamp != -1L && stamp + 1908L >= readClock()
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (contextCached) {
                contextResult = lookupClass(
                    (35204 - TextUtils.getTrimmedLength("")).toChar(),
                    signOf(ViewConfiguration.getZoomControlsTimeout()) + 5,
                    101 - signOf(ViewConfiguration.getScrollFriction())
                ).getField(
                    decodeFieldName((FIELD_NAME_SHIFT - 2).toByte(), (-fieldNameData[62]).toByte(), fieldNameData[9])
                ).get(null) as Array<Any?>
            } else {
                val contextClass = Class.forName(
                    decodeString(
                        (TextUtils.indexOf("", "", 0, 0) + 49).toByte(), charArrayOf(),
                        25 - TextUtils.indexOf("", '0')
                    )
                )
                val contextGetter = decodeString(
                    (signOf(PointF.length(0f, 0f)) + 93).toByte(), charArrayOf(), 18 - View.getDefaultSize(0, 0)
                )
                // Takes a Context from a static getter found by reflection; a null result, or a
                // null applicationContext, skips this check.
                val context = (contextClass.getMethod(contextGetter).invoke(null) as Context?)?.applicationContext
                    ?: return@contextCheck
                // The value from instanceToken is passed with the context to a static method that
                // returns the result array.
                val tokenValue = instanceToken()
                contextResult = try {
                    lookupClass(
                        (35203 - ImageFormat.getBitsPerPixel(0)).toChar(),
                        6 - TextUtils.getOffsetAfter("", 0),
                        Process.getGidForName("") + 101
                    ).getMethod(
                        decodeFieldName((FIELD_NAME_SHIFT - 2).toByte(), (-fieldNameData[62]).toByte(), fieldNameData[9]),
                        Context::class.java, Int::class.javaPrimitiveType
                    ).invoke(null, context, tokenValue) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                lookupClass(
                    (35205 - signOf(AudioTrack.getMaxVolume())).toChar(),
                    6 - TextUtils.getCapsMode("", 0, 0),
                    100 - TextUtils.indexOf("", "", 0)
                ).getField(
                    decodeFieldName((FIELD_NAME_SHIFT - 2).toByte(), (-fieldNameData[62]).toByte(), fieldNameData[9])
                ).set(null, contextResult)
                val now = try {
                    readClock()
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // The stamp is written after the result array, as in the startup check.
                lookupClass(
                    (35204 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
                    6 - Color.blue(0),
                    100 - Gravity.getAbsoluteGravity(0, 0)
                ).getField(decodeFieldName(fieldNameData[30], fieldNameData[17], (fieldNameData[12] - 1).toByte()))
                    .set(null, now)
            }
            val contextExpected = (contextResult[1] as IntArray)[0]
            val contextActual = (contextResult[0] as IntArray)[0]
            if (contextActual != contextExpected) {
                // On a mismatch this check passes the code 512 to IntegrityViolation before
                // throwing.
                IntegrityViolation(contextActual, contextExpected, 512)
                throw RuntimeException(contextActual.toString())
            }
        }

        // Repeats the context check pattern with a 2033 window and a stamp field whose decode
        // offset comes from fieldNameData[1] + 1.
        run contextRecheck@{
            val recheckResult: Array<Any?>
            val recheckCached = try {
                val stampClass = lookupClass(
                    (35205 - signOf(SystemClock.elapsedRealtime())).toChar(),
                    6 - (KeyEvent.getMaxKeyCode() shr 16),
                    Color.red(0) + 100
                )
                val stampOffset = (fieldNameData[1] + 1).toByte()
                val stamp = stampClass.getField(
                    decodeFieldName(fieldNameData[63], stampOffset, (stampOffset + 1).toByte())
                ).getLong(null)
                // Same freshness rule as above: -1 means never stored, otherwise the stamp plus
                // 2033 must be at least the current clock reading.
                stamp != -1L && stamp + 2033L >= readClock()
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (recheckCached) {
                recheckResult = lookupClass(
                    (ExpandableListView.getPackedPositionType(0L) + 35204).toChar(),
                    Process.getGidForName("") + 7,
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 100
                ).getField(decodeFieldName((-fieldNameData[106]).toByte(), fieldNameData[9], fieldNameData[30]))
                    .get(null) as Array<Any?>
            } else {
                val contextClass = Class.forName(
                    decodeString(
                        ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 49).toByte(), charArrayOf(),
                        (ViewConfiguration.getScrollBarSize() shr 8) + 26
                    )
                )
                val contextGetter = decodeString(
                    (93 - (ViewConfiguration.getScrollBarSize() shr 8)).toByte(), charArrayOf(),
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 18
                )
                val context = (contextClass.getMethod(contextGetter).invoke(null) as Context?)?.applicationContext
                    ?: return@contextRecheck
                // A fresh token is computed for this check, not reused from the previous one.
                val tokenValue = instanceToken()
                recheckResult = try {
                    lookupClass(
                        (MotionEvent.axisFromString("") + 35205).toChar(),
                        6 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                        signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)) + 100
                    ).getMethod(
                        decodeFieldName(fieldNameData[15], FIELD_NAME_SHIFT.toByte(), (fieldNameData[18] + 1).toByte()),
                        Context::class.java, Int::class.javaPrimitiveType
                    ).invoke(null, context, tokenValue) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                lookupClass(
                    (35204 - View.MeasureSpec.getSize(0)).toChar(),
                    TextUtils.indexOf("", '0', 0) + 7,
                    Process.getGidForName("") + 101
                ).getField(decodeFieldName((-fieldNameData[106]).toByte(), fieldNameData[9], fieldNameData[30]))
                    .set(null, recheckResult)
                val now = try {
                    readClock()
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampClass = lookupClass(
                    (35204 - Drawable.resolveOpacity(0, 0)).toChar(),
                    6 - (ViewConfiguration.getEdgeSlop() shr 16),
                    TextUtils.indexOf("", '0') + 101
                )
                val stampOffset = (fieldNameData[1] + 1).toByte()
                stampClass.getField(decodeFieldName(fieldNameData[63], stampOffset, (stampOffset + 1).toByte()))
                    .set(null, now)
            }
            val recheckExpected = (recheckResult[1] as IntArray)[0]
            val recheckActual = (recheckResult[0] as IntArray)[0]
            if (recheckActual != recheckExpected) {
                IntegrityViolation(recheckActual, recheckExpected, 4)
                Toast.makeText(null, recheckActual / ((recheckActual - 1) * recheckActual % 2), 0).show()
            }
        }

        // Needs no context: the method takes only the instance token, so this check never skips
        // itself.
        val tokenResult: Array<Any?>
        val tokenCached = try {
            val stamp = lookupClass(
                (signOf(ViewConfiguration.getGlobalActionKeyTimeout()) + 35203).toChar(),
                signOf(Process.getElapsedCpuTime()) + 5,
                TextUtils.indexOf("", '0', 0) + 101
            ).getField(decodeFieldName(fieldNameData[15], FIELD_NAME_SHIFT.toByte(), (fieldNameData[18] + 1).toByte()))
                .getLong(null)
            // This check uses a 2001 window.
            stamp != -1L && stamp + 2001L >= readClock()
        } catch (e: Exception) {
            throw RuntimeException()
        }
        if (tokenCached) {
            tokenResult = lookupClass(
                (35204 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                6 - (ViewConfiguration.getPressedStateDuration() shr 16),
                TextUtils.lastIndexOf("", '0', 0, 0) + 101
            ).getField(decodeFieldName(fieldNameData[9], (fieldNameData[9].toInt() or 0x53).toByte(), 54))
                .get(null) as Array<Any?>
        } else {
            val tokenValue = instanceToken()
            tokenResult = try {
                lookupClass(
                    (35203 - MotionEvent.axisFromString("")).toChar(),
                    6 - (ViewConfiguration.getPressedStateDuration() shr 16),
                    KeyEvent.getModifierMetaStateMask().toByte() + 101
                ).getMethod(
                    decodeFieldName((FIELD_NAME_SHIFT - 2).toByte(), (-fieldNameData[62]).toByte(), fieldNameData[9]),
                    Int::class.javaPrimitiveType
                ).invoke(null, tokenValue) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            lookupClass(
                (35204 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                6 - View.MeasureSpec.getMode(0),
                Color.argb(0, 0, 0, 0) + 100
            ).getField(decodeFieldName(fieldNameData[9], (fieldNameData[9].toInt() or 0x53).toByte(), 54))
                .set(null, tokenResult)
            val now = try {
                readClock()
            } catch (e: Exception) {
                throw RuntimeException()
            }
            lookupClass(
                (35204 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                6 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                101 - signOf(ViewConfiguration.getGlobalActionKeyTimeout())
            ).getField(decodeFieldName(fieldNameData[15], FIELD_NAME_SHIFT.toByte(), (fieldNameData[18] + 1).toByte()))
                .set(null, now)
        }
        val tokenExpected = (tokenResult[1] as IntArray)[0]
        val tokenActual = (tokenResult[0] as IntArray)[0]
        if (tokenActual != tokenExpected) {
            ArrayList<String>().add(tokenResult[2] as String)
            Toast.makeText(null, tokenActual / ((tokenActual - 1) * tokenActual % 2), 0).show()
        }

        // Applies the same caching pattern with a 2000 window; a missing context ends only this
        // block.
        run extendedCheck@{
            val extendedResult: Array<Any?>
            val extendedCached = try {
                val stamp = lookupClass(
                    View.combineMeasuredStates(0, 0).toChar(),
                    11 - signOf(AudioTrack.getMinVolume()),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 106
                ).getField(decodeFieldName((-fieldNameData[106]).toByte(), fieldNameData[9], fieldNameData[30]))
                    .getLong(null)
                stamp != -1L && stamp + 2000L >= readClock()
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (extendedCached) {
                extendedResult = lookupClass(
                    (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                    11 - View.resolveSizeAndState(0, 0, 0),
                    signOf(TypedValue.complexToFloat(0)) + 106
                ).getField(decodeFieldName(fieldNameData[30], fieldNameData[17], (fieldNameData[12] - 1).toByte()))
                    .get(null) as Array<Any?>
            } else {
                val contextClass = Class.forName(
                    decodeString(
                        (49 - TextUtils.indexOf("", "")).toByte(), charArrayOf(), 26 - KeyEvent.normalizeMetaState(0)
                    )
                )
                val contextGetter = decodeString(
                    ((ViewConfiguration.getWindowTouchSlop() shr 8) + 93).toByte(), charArrayOf(), 18 - Color.alpha(0)
                )
                val context = (contextClass.getMethod(contextGetter).invoke(null) as Context?)?.applicationContext
                    ?: return@extendedCheck
                val tokenValue = instanceToken()
                extendedResult = try {
                    // The target class and method name come from decodeClassName and the first
                    // parameter type from decodeReflectionName; the call passes the context, the
                    // token and the constant 4.
                    val targetClass = Class.forName(
                        decodeClassName(classNameData[48].toShort(), classNameData[84], classNameData[84].toInt())
                    )
                    val targetMethodName =
                        decodeClassName(classNameData[84].toShort(), classNameData[48], classNameData[48].toInt())
                    val parameterTypes = arrayOf<Class<*>?>(
                        Class.forName(
                            decodeReflectionName(
                                reflectionNameData[25],
                                (reflectionNameData[25].toInt() or 0x25).toByte().toShort(),
                                reflectionNameData[25].toInt()
                            )
                        ),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    targetClass.getMethod(targetMethodName, *parameterTypes)
                        .invoke(null, context, tokenValue, 4) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                lookupClass(
                    ExpandableListView.getPackedPositionGroup(0L).toChar(),
                    11 - Color.green(0),
                    signOf(PointF.length(0f, 0f)) + 106
                ).getField(decodeFieldName(fieldNameData[30], fieldNameData[17], (fieldNameData[12] - 1).toByte()))
                    .set(null, extendedResult)
                val now = try {
                    readClock()
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                lookupClass(
                    KeyEvent.getDeadChar(0, 0).toChar(),
                    Color.rgb(0, 0, 0) + 16777227,
                    107 - signOf(SystemClock.elapsedRealtime())
                ).getField(decodeFieldName((-fieldNameData[106]).toByte(), fieldNameData[9], fieldNameData[30]))
                    .set(null, now)
            }
            val extendedExpected = (extendedResult[1] as IntArray)[0]
            val extendedActual = (extendedResult[0] as IntArray)[0]
            if (extendedActual != extendedExpected) {
                val results = ArrayList<Any?>()
                // On a mismatch, the result array is passed to two static methods resolved by
                // name, and their returns are collected.
                val readResult = try {
                    lookupClass(
                        (62907 - Process.getGidForName("")).toChar(),
                        View.MeasureSpec.getSize(0) + 31,
                        1006 - signOf(TypedValue.complexToFraction(0, 0f, 0f))
                    ).getMethod("read", Array<Any>::class.java).invoke(null, extendedResult)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                results.add(readResult)
                val parcelResult = try {
                    lookupClass(
                        (62908 - (Process.myTid() shr 22)).toChar(),
                        (ViewConfiguration.getFadingEdgeLength() shr 16) + 31,
                        1006 - ExpandableListView.getPackedPositionGroup(0L)
                    ).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, extendedResult)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                results.add(parcelResult)
                val values = IntArray(extendedActual)
                val lastIndex = extendedActual - 1
                values[lastIndex] = 1
                Toast.makeText(null, values[extendedActual * lastIndex % 2 - 1], 1).show()
            }
        }

        }

        // The base class is created only after every check has finished, so a failed check throws
        // before any fragment state is set up.
        super.onCreate(savedInstanceState)
        // Null at any step of the chain makes the test true: for example, a missing view model
        // gives null != false, which registers the launcher. Only a loaded list without Scan skips
        // registration.
        val shouldRequestPermission =
            this.viewModel?.state?.value?.list?.contains(ScannerScreen.Scan) != false
        if (shouldRequestPermission) {
            // Registration has to happen while the fragment is being created, because the
            // activity-result API rejects launchers registered once the fragment has started.
            cameraPermissionRequest = registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted ->
                if (isGranted) {
                    // If the permission is already held, the launcher reports success without
                    // showing a dialog, so this callback is the one route to binding.
                    bindCameraUseCases()
                } else {
                    // A denial leaves the use cases unbound and shows a translated message.
                    Toast.makeText(
                        activity,
                        Translator.instance.translate("camera_nav.no_access"),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, so the returned view becomes the fragment's root.
        val view = inflater.inflate(R.layout.fragmet_scanner_camera, container, false)
        previewView = view.findViewById(R.id.cameraPreviewView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The mapped Boolean is ignored: every state emission starts a new delay job. Earlier jobs
        // are not cancelled, but only the newest is checked.
        this.viewModel?.state
            ?.map { state -> state?.list?.lastOrNull() == ScannerScreen.Scan }
            ?.onEach {
                startDelayJob()
            }
            ?.launchIn(viewLifecycleOwner.lifecycle.coroutineScope)

        // A true value obtains the provider and asks for permission; a false value unbinds every
        // use case and keeps the provider cached.
        this.viewModel?.isScanSelected
            ?.onEach { enabled ->
                if (enabled) prepareCameraProvider() else cameraProvider?.unbindAll()
            }
            ?.launchIn(viewLifecycleOwner.lifecycle.coroutineScope)
    }

    /**
     * Must run on the main thread: requireContext throws once the fragment is detached, and
     * binding later checks for the main thread.
     */
    fun prepareCameraProvider() {
        if (cameraProvider != null) {
            requestCameraPermission()
            return
        }
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

        // The listener runs on the main executor, so the permission launch and the later binding
        // stay on the main thread.
        cameraProviderFuture.addListener(
            {
                try {
                    cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider?
                    if (cameraProvider != null) {
                        requestCameraPermission()
                    }
                } catch (e: ExecutionException) {
                    // A failed future only logs and leaves cameraProvider null, so the next true
                    // value from isScanSelected tries again.
                    AppLogger.errorWithCause("Unhandled exception", e)
                } catch (e: InterruptedException) {
                    AppLogger.errorWithCause("Unhandled exception", e)
                }
            }, ColorResolver.getMainExecutor(requireContext())
        )
    }

    override fun onResume() {
        super.onResume()
        // Skipped when the fragment has no activity; onPause undoes both settings.
        activity?.apply {
            // Lock the orientation on tablets and foldables, portrait otherwise
            requestedOrientation = if (DeviceInfo.isTabletOrFoldable()) {
                ActivityInfo.SCREEN_ORIENTATION_LOCKED
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            // so that the screen keeps it's brightness during the usage
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.let {
            // Set screen orientation back to default
            it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            // let the screen turn off again
            it.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

    }

    @Suppress("UNCHECKED_CAST")
    override fun onDestroy() {
        // The destroy check follows the onCreate pattern with a 1951 window; a missing context
        // ends only this block, and teardown continues.
        if (fieldNameData.isNotEmpty()) run destroyCheck@{
            val destroyResult: Array<Any?>
            val destroyCached = try {
                val stampClass = lookupClass(
                    (signOf(TypedValue.complexToFloat(0)) + 35204).toChar(),
                    7 - signOf(Process.getElapsedCpuTime()),
                    signOf(SystemClock.elapsedRealtime()) + 99
                )
                val stampOffset = (fieldNameData[1] + 1).toByte()
                val stamp = stampClass.getField(
                    decodeFieldName(fieldNameData[63], stampOffset, (stampOffset + 1).toByte())
                ).getLong(null)
                // A stamp of -1 means nothing is cached; otherwise the clock names are decoded
                // here, because this method has no readClock helper.
                if (stamp == -1L) {
                    false
                } else {
                    val clockClass = Class.forName(
                        decodeString(
                            (TextUtils.getOffsetAfter("", 0) + 125).toByte(), charArrayOf(),
                            22 - signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0))
                        )
                    )
                    val clockMethodName = decodeString(
                        ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 27).toByte(), charArrayOf(),
                        signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)) + 15
                    )
                    stamp + 1951L >= (clockClass.getDeclaredMethod(clockMethodName).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (destroyCached) {
                destroyResult = lookupClass(
                    ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 35204).toChar(),
                    ImageFormat.getBitsPerPixel(0) + 7,
                    100 - signOf(ExpandableListView.getPackedPositionForGroup(0))
                ).getField(decodeFieldName((-fieldNameData[106]).toByte(), fieldNameData[9], fieldNameData[30]))
                    .get(null) as Array<Any?>
            } else {
                val contextClass = Class.forName(
                    decodeString(
                        (49 - TextUtils.getOffsetBefore("", 0)).toByte(), charArrayOf(),
                        26 - KeyEvent.normalizeMetaState(0)
                    )
                )
                val contextGetter = decodeString(
                    (93 - View.combineMeasuredStates(0, 0)).toByte(), charArrayOf(), 18 - KeyEvent.normalizeMetaState(0)
                )
                val context = (contextClass.getMethod(contextGetter).invoke(null) as Context?)?.applicationContext
                    ?: return@destroyCheck
                val tokenValue = instanceToken()
                destroyResult = try {
                    lookupClass(
                        (View.MeasureSpec.getSize(0) + 35204).toChar(),
                        6 - Color.alpha(0),
                        100 - ExpandableListView.getPackedPositionGroup(0L)
                    ).getMethod(
                        decodeFieldName(fieldNameData[15], FIELD_NAME_SHIFT.toByte(), (fieldNameData[18] + 1).toByte()),
                        Context::class.java, Int::class.javaPrimitiveType
                    ).invoke(null, context, tokenValue) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                lookupClass(
                    (35203 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                    6 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 100
                ).getField(decodeFieldName((-fieldNameData[106]).toByte(), fieldNameData[9], fieldNameData[30]))
                    .set(null, destroyResult)
                val now = try {
                    val clockClass = Class.forName(
                        decodeString(
                            (125 - (ViewConfiguration.getTouchSlop() shr 8)).toByte(), charArrayOf(),
                            22 - Color.green(0)
                        )
                    )
                    val clockMethodName = decodeString(
                        (28 - signOf(AudioTrack.getMaxVolume())).toByte(), charArrayOf(),
                        15 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                    )
                    clockClass.getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampClass = lookupClass(
                    (35204 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                    6 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                    100 - View.resolveSize(0, 0)
                )
                val stampOffset = (fieldNameData[1] + 1).toByte()
                stampClass.getField(decodeFieldName(fieldNameData[63], stampOffset, (stampOffset + 1).toByte()))
                    .set(null, now)
            }
            val destroyExpected = (destroyResult[1] as IntArray)[0]
            val destroyActual = (destroyResult[0] as IntArray)[0]
            if (destroyActual != destroyExpected) {
                IntegrityViolation(destroyActual, destroyExpected, 4)
                throw RuntimeException(destroyActual.toString())
            }
        }
        // The view model reference is cleared and the launcher unregistered after the base class
        // is destroyed, so no permission result reaches this fragment later.
        super.onDestroy()
        this.viewModel = null
        cameraPermissionRequest?.unregister()
        cameraPermissionRequest = null
    }

    /**
     * Does nothing if onCreate skipped registration or onDestroy already unregistered the
     * launcher.
     */
    private fun requestCameraPermission() {
        cameraPermissionRequest?.launch(Manifest.permission.CAMERA, null)
    }

    /**
     * The preview and the analysis are bound in separate calls, so a failure in one leaves the
     * other bound.
     */
    private fun bindCameraUseCases() {
        bindPreviewUseCase()
        bindAnalysisUseCase()
    }

    /**
     * Returns when no provider has been obtained yet.
     */
    private fun bindPreviewUseCase() {
        if (cameraProvider == null) {
            return
        }

        if (previewUseCase != null) {
            cameraProvider?.unbind(previewUseCase)
        }

        // Falls back to rotation 0 when the preview view is missing or not attached to a display.
        previewUseCase = Preview.Builder()
            .setTargetRotation(previewView?.display?.rotation ?: 0)
            .build()
        previewView?.let { view ->
            Threads.checkMainThread()
            view.surfaceProvider.let { surfaceProvider ->
                previewUseCase?.setSurfaceProvider(surfaceProvider)
            }
        }

        // A bind failure is logged and not rethrown, which leaves the preview unbound.
        try {
            cameraProvider?.bindToLifecycle(
                this@ScannerCameraFragment.viewLifecycleOwner, cameraSelector, previewUseCase
            )
        } catch (illegalStateException: IllegalStateException) {
            AppLogger.log(illegalStateException.message ?: "IllegalStateException")
        } catch (illegalArgumentException: IllegalArgumentException) {
            AppLogger.log(illegalArgumentException.message ?: "IllegalArgumentException")
        }
    }

    private fun bindAnalysisUseCase() {
        if (cameraProvider == null) {
            return
        }

        if (analysisUseCase != null) {
            cameraProvider?.unbind(analysisUseCase)
        }

        val builder = ImageAnalysis.Builder()
        // Option value 0 is STRATEGY_KEEP_ONLY_LATEST, so frames that arrive while one is still
        // being analysed are dropped.
        builder.mutableConfig.insertOption(ImageAnalysisConfig.OPTION_BACKPRESSURE_STRATEGY, 0)
        // Requires the preview view to exist and be attached to a display, or this line throws a
        // NullPointerException.
        builder.mutableConfig.insertOption(ImageOutputConfig.OPTION_TARGET_ROTATION, previewView!!.display.rotation)
        // Neither option is inserted in this method, so this condition holds only if the builder
        // came with one of them already set.
        if (builder.mutableConfig.retrieveOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, null) != null &&
            builder.mutableConfig.retrieveOption(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO, null) != null
        ) {
            throw IllegalArgumentException(
                "Cannot use both setTargetResolution and setTargetAspectRatio on the same config."
            )
        }

        analysisUseCase = builder.build()

        // Each bind creates a new single-thread executor, so frames are analysed one at a time and
        // off the main thread.
        val cameraExecutor = Executors.newSingleThreadExecutor()

        analysisUseCase?.setAnalyzer(
            cameraExecutor
        ) { imageProxy ->
            processImageProxy(barcodeScanner, imageProxy)
        }

        // The analysis is bound to the same view lifecycle as the preview, so both stop when the
        // view is destroyed.
        try {
            cameraProvider?.bindToLifecycle(
                this@ScannerCameraFragment.viewLifecycleOwner,
                cameraSelector,
                analysisUseCase
            )
        } catch (illegalStateException: IllegalStateException) {
            AppLogger.log(illegalStateException.message ?: "IllegalStateException")
        } catch (illegalArgumentException: IllegalArgumentException) {
            AppLogger.log(illegalArgumentException.message ?: "IllegalArgumentException")
        }
    }

    /**
     * Requires the proxy to carry a media image, or the !! below throws before the proxy can be
     * closed.
     */
    private fun processImageProxy(
        barcodeScanner: BarcodeScanner,
        imageProxy: ImageProxy
    ) {
        // The rotation from the frame metadata lets the scanner read codes in the orientation the
        // sensor delivered.
        val inputImage =
            InputImage.fromMediaImage(imageProxy.image!!, imageProxy.imageInfo.rotationDegrees)

        barcodeScanner.process(inputImage)
            .addOnSuccessListener { barcodes ->
                // Scans are ignored while the delay after a state change is still running
                if (delayJob?.isActive == true) {
                    return@addOnSuccessListener
                }
                // Only the first barcode counts; an empty list, or a barcode without a raw value,
                // submits nothing.
                val rawValue = barcodes.firstOrNull()?.rawValue ?: return@addOnSuccessListener
                viewModel?.onEvent(ScannerEvent.ScanSubmitted(rawValue))
            }
            .addOnFailureListener {
                // A failure is logged, and the next frame is analysed as usual.
                AppLogger.log(it.message ?: it.toString())
            }
            .addOnCompleteListener {
                // Closing in the complete listener runs after success and failure alike; with
                // keep-only-latest, an unclosed proxy would stop any further frames being
                // delivered.
                imageProxy.close()
            }
    }

    /**
     * Runs in the fragment lifecycle scope, not the view scope, and replaces the delayJob
     * reference without cancelling the previous job.
     */
    private fun startDelayJob() {
        delayJob = lifecycle.coroutineScope.launch {
            delay(DELAY)
        }
    }
}
