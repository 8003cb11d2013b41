/*
 * Wraps OkHttp response handling and builds account endpoint URLs from ApiConfig.baseUrl(), which
 * is read again on each call, so a changed base URL takes effect at once. handleResponse sends a
 * 200 body to a parser and any other status to an error handler, and closes the body in both
 * cases. resolveTokenValidate returns the validation URL only after a reflective check. That check
 * reads a timestamp and a state array from static fields of classes found through ClassResolver,
 * refreshes both when the timestamp is missing or stale, then compares two ints in the state. The
 * private decoders turn the byte and char tables into the class, method and field names these
 * reflective calls use.
 */
package app

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.Response
import okhttp3.ResponseBody
import o.ApiConfig
import o.ClassResolver
import o.DecodeState as DecoderState

/**
 * Holds two dispatchers that default to Main and IO. uiDispatcher is visible only to subclasses,
 * while ioDispatcher is public.
 */
open class AccountApiClient(
    protected val uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Only status 200 counts as success, so a 201 or 204 also goes to handleError. The default
     * handler throws a Throwable that carries the status message, so T never has to be built on
     * failure.
     */
    fun <T> handleResponse(response: Response, parse: (ResponseBody) -> T, handleError: (Response) -> T = ::handleResponseFail): T {
        try {
            if (response.code == 200) {
                // A 200 with no body throws here, and the finally block still runs.
                val body = response.body ?: throw Throwable("Response is empty!")
                return parse(body)
            } else {
                return handleError(response)
            }
        } finally {
            // The body is closed after parse returns, so parse must read everything it needs, such
            // as the full string, and not return an object backed by the open stream.
            closeResponse(response)
        }
    }

    private fun closeResponse(response: Response) {
        // A null body leaves nothing to close.
        response.body?.close()
    }

    /**
     * Never returns normally. The generic T lets it fit as the default value for handleError
     * whatever type the caller parses to.
     */
    private fun <T>handleResponseFail(response: Response): T = throw Throwable(response.message)

    companion object {
        // These are getters, so each access joins the current base URL with the path again.
        private val API_CHECK_EXISTS get() = ApiConfig.baseUrl() + "/account/exists"
        private val API_SIGNIN get() = ApiConfig.baseUrl() + "/account/signin"
        private val API_SIGNUP get() = ApiConfig.baseUrl() + "/account/signup"
        private val API_TOKEN_REVOKE get() = ApiConfig.baseUrl() + "/tokens/invitations/revoke"
        private val API_TOKEN_VALIDATE get() = ApiConfig.baseUrl() + "/tokens/invitations/validate"
        private val API_PASSWORD_RESET get() = ApiConfig.baseUrl() + "/account/password/reset"
        private val API_PASSWORD_CHANGE get() = ApiConfig.baseUrl() + "/account/password/change"
        private val API_PASSWORD_CHECK get() = ApiConfig.baseUrl() + "/account/password/check"
        @JvmStatic
        fun apiCheckExists(): String = API_CHECK_EXISTS

        @JvmStatic
        fun apiSignin(): String = API_SIGNIN

        @JvmStatic
        fun apiSignup(): String = API_SIGNUP

        @JvmStatic
        fun apiTokenRevoke(): String = API_TOKEN_REVOKE

        @JvmStatic
        fun apiPasswordReset(): String = API_PASSWORD_RESET

        @JvmStatic
        fun apiPasswordChange(): String = API_PASSWORD_CHANGE

        @JvmStatic
        fun apiPasswordCheck(): String = API_PASSWORD_CHECK

        // Source table for decodeDataString. Index 29 serves as the seed and size for the names it
        // decodes.
        @JvmField
        val classNameData: ByteArray = byteArrayOf()

        const val classNameDataKey = 0xf3

        // Source table for decodeByteString. Index 17 seeds both the timestamp and the state field
        // names.
        @JvmField
        val fieldNameData: ByteArray = byteArrayOf()

        const val fieldNameDataKey = 0x15

        // Source table for decodeAltString. Its entries 7, 9, 25 and 32 serve as seeds, sizes and
        // starts.
        private var nameData: ByteArray = byteArrayOf()

        const val nameDataMask = 0xa5

        // These three values are XOR-combined with fixed constants into one mask that is applied
        // to every char decodeCharString produces.
        private var cipherKeyChar: Char = '\u566f'

        private var cipherKeyLong: Long = 9154612250435473067L

        private var cipherKeyInt: Int = -1415229781

        // Verifies the cached integrity state (refreshing it when missing or stale) before returning the URL; skipped when the
        // hidden state can't be looked up.
        fun resolveTokenValidate(): String {
            val state: Array<Any?>
            // Fresh means a timestamp is stored (not -1) and timestamp + 1923 is at least the
            // current clock value. For example, stored 10000 with clock 11500 gives 11923 ≥ 11500,
            // so it is fresh; a clock of 12000 is stale and triggers a refresh.
            val isCacheFresh = try {
                val cpuTime = android.os.Process.getElapsedCpuTime()
                val timestampHolder = ClassResolver.resolve(
                    ((if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) - 1).toChar(),
                    Color.green(0) + 11,
                    106 - View.MeasureSpec.getMode(0)
                ) as Class<*>
                // The timestamp field name is decoded with seed = entry17 − 1, start = entry17 and
                // size = entry17 − 1.
                val timestampSeed = (fieldNameData[17] - 1).toByte()
                val timestampStart = fieldNameData[17]
                val timestamp = timestampHolder.getField(
                    decodeByteString(timestampSeed, timestampStart.toShort(), (timestampStart - 1).toByte().toInt())
                ).getLong(null)
                // -1 is the value that marks that no timestamp has been stored yet.
                if (timestamp == -1L) {
                    false
                } else {
                    val expiry = timestamp + 1923L
                    val positionType = ExpandableListView.getPackedPositionType(0L)
                    val cpuTimeAgain = android.os.Process.getElapsedCpuTime()
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeCharString(positionType, charArrayOf(), charArrayOf(), charArrayOf(),
                        ((if (cpuTimeAgain < 0L) -1 else if (cpuTimeAgain == 0L) 0 else 1) - 1).toChar(), clockClassName)
                    // The clock class and method names are decoded, and the method is called
                    // statically with no arguments. Its result must be a Long.
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeCharString(1789934921 - KeyEvent.normalizeMetaState(0), charArrayOf(), charArrayOf(), charArrayOf(),
                        ((ViewConfiguration.getTouchSlop() shr 8) + 10483).toChar(), clockMethodName)
                    expiry >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
                }
            } catch (exception: Exception) {
                // The protector's hidden state can't be looked up (its tables are empty): no check to run.
                return API_TOKEN_VALIDATE
            }
            // On the fresh path the state array is taken from the cached static field without
            // being rebuilt.
            if (isCacheFresh) {
                val stateHolder = ClassResolver.resolve(
                    TextUtils.indexOf("", "", 0, 0).toChar(),
                    11 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                    android.os.Process.getGidForName("") + 107
                ) as Class<*>
                val data = fieldNameData
                val seed = data[17]
                @Suppress("UNCHECKED_CAST")
                state = stateHolder.getField(decodeByteString(seed, (seed - 1).toByte().toShort(), data[17].toInt()))
                    .get(null) as Array<Any?>
            } else {
                // On the stale path a Context is fetched from a static no-arg method and switched
                // to its application context. A null Context skips the check and returns the URL.
                val contextClassName = arrayOfNulls<Any>(1)
                decodeCharString(View.resolveSize(0, 0), charArrayOf(), charArrayOf(), charArrayOf(),
                    (17846 - Color.alpha(0)).toChar(), contextClassName)
                val contextClass = Class.forName(contextClassName[0] as String)
                val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeCharString(if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1, charArrayOf(), charArrayOf(), charArrayOf(),
                    (30398 - android.os.Process.getGidForName("")).toChar(), contextMethodName)
                var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return API_TOKEN_VALIDATE
                }
                // Calls a static one-argument method with the companion object and uses its Int
                // result as the second argument of the state producer below.
                val intValue = try {
                    val checksumClassName = arrayOfNulls<Any>(1)
                    decodeAltString(nameData[25], nameData[7].toShort(), (nameDataMask and 0x7e).toByte().toInt(), checksumClassName)
                    val checksumClass = Class.forName(checksumClassName[0] as String)
                    val seed = nameData[7]
                    val size = seed
                    val checksumMethodName = arrayOfNulls<Any>(1)
                    decodeAltString(seed, size.toShort(), (size.toInt() or 0x14).toByte().toInt(), checksumMethodName)
                    checksumClass.getMethod(checksumMethodName[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (exception: Throwable) {
                    // Reflection wraps exceptions from the target method in
                    // InvocationTargetException. Rethrowing the cause surfaces the original error.
                    throw exception.cause ?: exception
                }
                // The state comes from a static method taking (Context, int, int) and called with
                // the literal 4 as its third argument. The method's class and name are both
                // decoded from classNameData[29].
                state = try {
                    val arguments = arrayOf<Any?>(context, intValue, 4)
                    val classSeed = classNameData[29]
                    val classSize = classSeed
                    val proxyClass = Class.forName(decodeDataString(classSeed.toShort(), classSize, (classSize - 1).toByte()))
                    val methodSeed = (classNameData[29] - 1).toByte()
                    val proxyMethodName = decodeDataString(methodSeed.toShort(), methodSeed, classNameData[29])
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val contextTypeName = arrayOfNulls<Any>(1)
                    decodeAltString(nameData[32], nameData[25].toShort(), nameData[9].toInt(), contextTypeName)
                    parameterTypes[0] = Class.forName(contextTypeName[0] as String)
                    parameterTypes[1] = Int::class.java
                    parameterTypes[2] = Int::class.java
                    @Suppress("UNCHECKED_CAST")
                    proxyClass.getMethod(proxyMethodName, *parameterTypes).invoke(null, *arguments) as Array<Any?>
                } catch (exception: Throwable) {
                    throw exception.cause ?: exception
                }
                // Stores the new state in the same field the fresh path reads, so calls within the
                // next 1923 clock units reuse it.
                val stateHolder = ClassResolver.resolve(
                    Gravity.getAbsoluteGravity(0, 0).toChar(),
                    11 - (ViewConfiguration.getPressedStateDuration() shr 16),
                    106 - TextUtils.getCapsMode("", 0, 0)
                ) as Class<*>
                val stateData = fieldNameData
                val stateSeed = stateData[17]
                stateHolder.getField(decodeByteString(stateSeed, (stateSeed - 1).toByte().toShort(), stateData[17].toInt()))
                    .set(null, state)
                // The state is written before the timestamp. If a failure happens between the two
                // writes, the old timestamp stays and the next call rebuilds the state again.
                val now = try {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeCharString(-1 - TextUtils.lastIndexOf("", '0', 0, 0), charArrayOf(), charArrayOf(), charArrayOf(),
                        TextUtils.getTrimmedLength("").toChar(), clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeCharString((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1789934921, charArrayOf(), charArrayOf(), charArrayOf(),
                        ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 10483).toChar(), clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (exception: Exception) {
                    // Any clock failure becomes a bare RuntimeException, and the original cause is
                    // dropped.
                    throw java.lang.RuntimeException()
                }
                // '0' has no mirror, so getMirror returns '0' and the key is 48 − 48 = 0.
                val timestampKey = (48 - AndroidCharacter.getMirror('0').code).toChar()
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val timestampHolder = ClassResolver.resolve(
                    timestampKey,
                    (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 10,
                    View.resolveSizeAndState(0, 0, 0) + 106
                ) as Class<*>
                val timestampData = fieldNameData
                val timestampSeed = (timestampData[17] - 1).toByte()
                val timestampStart = timestampData[17]
                timestampHolder.getField(
                    decodeByteString(timestampSeed, timestampStart.toShort(), (timestampStart - 1).toByte().toInt())
                ).set(null, now)
            }
            // state[0] and state[1] must both be IntArrays, and only their first elements are
            // compared. When they are equal, the URL is returned with no further action.
            val invY = (state[1] as IntArray)[0]
            val invX = (state[0] as IntArray)[0]
            if (invX != invY) {
                val results = ArrayList<Any?>()
                // Spreading a one-element array makes state the single Object[] argument of the
                // static method, rather than spreading its own elements as separate arguments.
                val first = try {
                    (ClassResolver.resolve(
                        (TextUtils.lastIndexOf("", '0', 0) + 62909).toChar(),
                        31 - TextUtils.getOffsetAfter("", 0),
                        1006 - TextUtils.indexOf("", "", 0)
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *arrayOf<Any?>(state))
                } catch (exception: Throwable) {
                    throw exception.cause ?: exception
                }
                results.add(first)
                // Same call shape as the read call above, on a class resolved with neighbouring
                // key values.
                val second = try {
                    val key = (62908 - KeyEvent.getDeadChar(0, 0)).toChar()
                    val maxVolume = AudioTrack.getMaxVolume()
                    (ClassResolver.resolve(
                        key,
                        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 30,
                        1005 - android.os.Process.getGidForName("")
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *arrayOf<Any?>(state))
                } catch (exception: Throwable) {
                    throw exception.cause ?: exception
                }
                results.add(second)
                // (n - 1) * n is always even, so this divides by zero on purpose.
                Toast.makeText(
                    null,
                    invX / ((invX - 1) * invX % 2),
                    0
                ).show()
            }
            return API_TOKEN_VALIDATE
        }

        // Decodes a name from the given char tables and stores it in out[0].
        private fun decodeCharString(offset: Int, input: CharArray, counterTable: CharArray, keyTable: CharArray, key: Char, out: Array<Any?>): Unit {
            val state = DecoderState()
            val keys = keyTable.clone()
            val counters = counterTable.clone()
            keys[0] = (key.code xor keys[0].code).toChar()
            counters[2] = (counters[2].code + offset.toChar().code).toChar()
            val cSize = input.size
            val outArr = CharArray(cSize)
            state.index = 0
            while (state.index < cSize) {
                // Index 0 gives c1 = 2 and c2 = 3, and index 1 gives c1 = 3 and c2 = 0. Each step
                // reads one slot and rewrites the slot after it.
                val c1 = (state.index + 2) % 4
                val c2 = (state.index + 3) % 4
                // The new key is (key × 32718 + counter) mod 65535. The counter becomes the
                // integer quotient of that same kind of sum, computed with the key at slot c2.
                state.value = ((keys[state.index % 4].code * 32718 + counters[c1].code) % 65535).toChar()
                counters[c2] = ((keys[c2].code * 32718 + counters[c1].code) / 65535).toChar()
                keys[c2] = state.value
                val position = state.index
                val encoded = input[state.index]
                // Each output char is the fresh key XOR the input char XOR the fixed mask. The
                // mask does not change from char to char.
                outArr[position] = (keys[c2].code.toLong()
                        xor encoded.code.toLong()
                        xor (cipherKeyLong xor 0x7f0bb756aba54eabL)
                        xor (cipherKeyInt.toLong() xor 0x7f0bb756aba54eabL).toInt().toLong()
                        xor (cipherKeyChar.code.toLong() xor 0x7f0bb756aba54eabL).toInt().toChar().code.toLong()).toInt().toChar()
                state.index++
            }
            out[0] = String(outArr)
        }

        // Decodes a field name from fieldNameData.
        private fun decodeByteString(seed: Byte, start: Short, size: Int) : String {
            val outSize = size * 24 + 4
            var key = 7 - start * 3
            var offset = 114 - seed * 32
            val sb = fieldNameData
            val out = ByteArray(outSize)
            val last = outSize - 1
            var i = 0
            if (sb == null) {
                offset = -offset + key++
            }
            // Each byte is written before the end check, so the last byte is included, and the
            // table is read only between bytes. Values keep only their low 8 bits, and ISO-8859-1
            // maps each byte to one char.
            while (true) {
                out[i] = offset.toByte()
                if (i == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val next = sb[key]
                i++
                key++
                offset = -next + offset
            }
        }

        // Decodes a class or method name from classNameData.
        private fun decodeDataString(start: Short, size: Byte, seed: Byte): String {
            var key = 99 - seed * 26
            val sb = classNameData
            var offset = start * 19 + 4
            val outSize = size * 36 + 20
            val out = ByteArray(outSize)
            val last = outSize - 1
            var i = 0
            if (sb == null) {
                offset++
                key = last + key
            }
            while (true) {
                out[i] = key.toByte()
                if (i == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val next = sb[offset]
                i++
                offset++
                key = next + key
            }
        }

        // Decodes a name from nameData and stores it in out[0].
        private fun decodeAltString(seed: Byte, size: Short, start: Int, out: Array<Any?>) {
            var offset = start + 4
            var key = 106 - seed
            val outSize = 23 - size * 7
            val sb = nameData
            val bytes = ByteArray(outSize)
            var i = -1
            val last = outSize - 1
            if (sb == null) {
                key = offset + key - 4
            }
            while (true) {
                i++
                bytes[i] = key.toByte()
                // Offset is incremented before the table is read, so the first entry used is
                // nameData[start + 5]. Each later byte is the previous value plus that entry minus
                // 4.
                offset++
                if (i == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                key = key + sb[offset] - 4
            }
        }

    }
}
