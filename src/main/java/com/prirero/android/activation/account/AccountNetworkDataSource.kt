/*
 * Sends account requests to a server and reports each one as LiveData: sign-up, sign-in, account
 * existence check, and invitation-token validation and revocation. Each public operation creates a
 * ResultLiveData and launches a coroutine on AppCoroutines.scope. That coroutine emits Loading,
 * then switches to the IO dispatcher. There it builds an OkHttp Request with a build* helper, runs
 * it through RemoteUrlLoader.execute, and hands the response to the inherited handleResponse with
 * a parse* function, emitting Success or Error. Sign-in first runs a reflective state check, whose
 * class, method and field names come from the decoders in the companion object.
 */
package com.prirero.android.activation.account

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.dto.ServiceErrorInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import o.AppCoroutines
import app.AccountApiClient
import common.RemoteUrlLoader
import common.ResultLiveData
import o.ClassResolver
import o.DecodeState
import o.UrlBuilder
import kotlin.math.sign
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Works with the server
 **/
internal class AccountNetworkDataSource(
    uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : AccountApiClient(uiDispatcher, ioDispatcher), AccountDataSource {

    /**
     * Tables, keys and decoders used only by singInSetup to build class, method and field names at
     * runtime. The var tables and key chars are shared by every decode, so changing one changes
     * every name derived from it.
     */
    companion object {
        private val encodedTableD = byteArrayOf()
        private const val decodeSeed = 128
        private val encodedTableA = byteArrayOf()
        private const val fieldKeyOffset = 3
        private var encodedTableC = byteArrayOf()
        private const val decodeBase = 141
        /**
         * These four chars are the key for decodeChars. Each one passes through keyBits before
         * use, and each pair of rounds mixes in all four.
         */
        private var keyCharA = '\ud8e2'
        private var keyCharB = '\u99e3'
        private var keyCharC = '\uba22'
        private var keyCharD = '\u30fa'

        /**
         * Char codes fit in 16 bits and the result is masked with 0xffff, so only the low 16 bits
         * of the 64-bit constant affect the output.
         */
        fun keyBits(c: Char) = (c.code.toLong() xor 0xccae661cf3bd8f08uL.toLong()).toInt() and 0xffff

        // Decodes pairs of chars with a 16-round block cipher keyed by keyCharA..keyCharD
        private fun decodeChars(length: Int, encoded: CharArray, out: Array<Any?>) {
            // The read position lives in state.index and advances by 2 per block, so encoded must
            // have an even length or the second read goes past its end.
            val state = DecodeState()
            val decoded = CharArray(encoded.size)
            state.index = 0
            val block = CharArray(2)
            while (state.index < encoded.size) {
                block[0] = encoded[state.index]
                block[1] = encoded[state.index + 1]
                // delta starts at a fixed value and drops by a fixed step each round, so every one
                // of the 16 rounds uses a different offset.
                var delta = 58224
                repeat(16) {
                    // block[1] is updated from the current block[0], then block[0] from the new
                    // block[1]. Swapping these two lines, or the round order, gives different
                    // chars. toChar() truncates each result to 16 bits.
                    block[1] = (block[1].code - ((block[0].code + delta) xor ((block[0].code shl 4) + keyBits(keyCharD)) xor ((block[0].code ushr 5) + keyBits(keyCharB)))).toChar()
                    block[0] = (block[0].code - ((block[1].code + delta) xor ((block[1].code shl 4) + keyBits(keyCharC)) xor ((block[1].code ushr 5) + keyBits(keyCharA)))).toChar()
                    delta -= 40503
                }
                decoded[state.index] = block[0]
                decoded[state.index + 1] = block[1]
                state.index += 2
            }
            // Only the first length decoded chars become the string, so length must not exceed
            // encoded.size. The string goes into out[0] because the caller passes a one-element
            // array.
            out[0] = String(decoded, 0, length)
        }

        // Builds a string by running sums over encodedTableA
        private fun decodeStringA(
            sizeKey: Byte,
            indexKey: Short,
            valueKey: Short,
        ): String {
            // The output size depends only on sizeKey: 0 gives 28 bytes and 1 gives 4. Any sizeKey
            // of 2 or more makes the size negative, and the ByteArray allocation throws.
            val length = 28 - sizeKey * 24
            val bytes = ByteArray(length)
            // Table reading starts at indexKey * 3 + 4 and continues for length - 1 entries. For
            // example, indexKey 0 with sizeKey 1 reads entries 4, 5 and 6.
            var index = indexKey * 3 + 4
            var value = 114 - valueKey * 32
            var position = 0
            if (encodedTableA == null) {
                index++
                value = length + value
            }
            while (true) {
                // The table holds differences, not characters. Each byte written is the running
                // sum, so entry i moves the value from one output byte to the next. toByte() keeps
                // the low 8 bits, and ISO-8859-1 turns each byte into one char.
                bytes[position++] = value.toByte()
                if (position == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value = encodedTableA[index++] + value
            }
        }

        // Builds a string by running sums over encodedTableD
        private fun decodeStringB(valueKey: Short, indexKey: Short, sizeKey: Short): String {
            // This is the same running-sum scheme as decodeStringA with other constants. The first
            // byte is 99 - valueKey * 34, and the size is sizeKey * 26 + 31, so sizeKey 0 gives 31
            // bytes.
            var value = 99 - valueKey * 34
            var index = 59 - indexKey * 56
            val length = sizeKey * 26 + 31
            val bytes = ByteArray(length)
            var position = -1
            val last = length - 1
            if (encodedTableD == null) {
                value = index + -value + 3
                position = -1
            }
            while (true) {
                // position and index are both advanced before use. position starts at -1, so the
                // first write lands at 0, and the first table read is at the starting index + 1.
                // For example, indexKey 0 writes 99 first and then reads table[60].
                position++
                index++
                bytes[position] = value.toByte()
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // Each step subtracts the table byte and adds 3, so the table stores (previous -
                // next + 3) for consecutive output bytes.
                value = value + -encodedTableD[index] + 3
            }
        }

        // Builds a string by running differences over encodedTableC
        private fun decodeBytes(valueKey: Short, indexKey: Int, sizeKey: Int, out: Array<Any?>) {
            // The first table read is at indexKey + 4. The initial value is 106 - valueKey, and
            // the decoded string comes back through out[0].
            var index = indexKey + 4
            // The size drops by 7 per sizeKey step: 0 gives 23 bytes, 1 gives 16, 2 gives 9 and 3
            // gives 2. Larger keys make the size negative, and the allocation throws.
            val bytes = ByteArray(23 - sizeKey * 7)
            val last = bytes.size - 1
            var value = 106 - valueKey
            var position = 0
            if (encodedTableC == null) {
                index++
                value = last - value - 4
            }
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                if (position != last) {
                    // Each next byte is the previous one minus the table entry minus 4, so the
                    // table stores (previous - next - 4).
                    value = value - encodedTableC[index] - 4
                    index++
                    position = next
                } else {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
            }
        }
    }

    override fun singUp(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        password: String,
        branding: String,
        scheme: String,
    ): LiveData<out NetworkResult<DsAccountLoginSignUpResponse>> {
        // The LiveData is returned right away. Loading and then one Success or Error are emitted
        // later from the coroutine.
        val dataState = ResultLiveData<NetworkResult<DsAccountLoginSignUpResponse>>()

        AppCoroutines.scope.launch {
            dataState.emit(NetworkResult.Loading)

            // ioDispatcher is the one passed up to AccountApiClient, so request building,
            // execution and parsing all run off the main dispatcher. Only the emitted result comes
            // back to the coroutine.
            dataState.emit(
                withContext(ioDispatcher) {
                    // response is declared outside the try so the catch can report its HTTP code.
                    // If execute itself throws, response is still null and the code sent is null.
                    var response: Response? = null
                    try {
                        response = RemoteUrlLoader.execute(
                            buildSignUpRequest(
                                remoteUrlLoader,
                                email,
                                password,
                                branding,
                                scheme
                            )
                        )
                        // Parsing reads the whole body through bytes(). Any exception from
                        // handleResponse or the mapper goes to the catch below instead of becoming
                        // a Success.
                        NetworkResult.Success(handleResponse(response, { responseBody: ResponseBody ->
                            parseDsAccountLoginSignUpResponse(responseBody)
                        }))
                    } catch (t: Throwable) {
                        NetworkResult.Error(t, response?.code)
                    }
                }
            )
        }

        return dataState
    }

    override fun singIn(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        password: String,
        branding: String,
        scheme: String,
    ): LiveData<out NetworkResult<DsInvitationTokenResponse>> {
        val dataState = ResultLiveData<NetworkResult<DsInvitationTokenResponse>>()
        AppCoroutines.scope.launch {
            dataState.emit(NetworkResult.Loading)
            dataState.emit(
                withContext(ioDispatcher) {
                    // singInSetup runs before the try block. An exception it throws is therefore
                    // not wrapped in NetworkResult.Error; it leaves withContext and the coroutine,
                    // and only Loading has been emitted.
                    singInSetup()
                    var response: Response? = null
                    try {
                        response =
                            RemoteUrlLoader.execute(
                                buildSignInRequest(
                                    remoteUrlLoader,
                                    email,
                                    password,
                                    branding,
                                    scheme
                                )
                            )
                        NetworkResult.Success(handleResponse(response, { responseBody: ResponseBody ->
                            parseDsInvitationTokenResponse(responseBody)
                        }))
                    } catch (t: Throwable) {
                        NetworkResult.Error(t, response?.code)
                    }
                }
            )
        }
        return dataState
    }

    /**
     * check is current account exists on the server
     */
    override fun checkExists(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        appSchemeId: String,
        appBranding: String,
    ): LiveData<out NetworkResult<DsPrireRoAccountExistsResponse>> {
        // Uses the same Loading, then Success or Error pattern as singUp. The request is the GET
        // built by buildCheckExistsRequest, and appSchemeId and appBranding are passed in that
        // order to match that builder's parameters.
        val dataState = ResultLiveData<NetworkResult<DsPrireRoAccountExistsResponse>>()

        AppCoroutines.scope.launch {
            dataState.emit(NetworkResult.Loading)

            dataState.emit(
                withContext(ioDispatcher) {
                    var response: Response? = null
                    try {
                        response = RemoteUrlLoader.execute(
                            buildCheckExistsRequest(
                                remoteUrlLoader,
                                email,
                                appSchemeId,
                                appBranding
                            )
                        )
                        NetworkResult.Success(handleResponse(response, { responseBody: ResponseBody ->
                            parseDsPrireRoAccountExistsResponse(responseBody)
                        }))
                    } catch (t: Throwable) {
                        NetworkResult.Error(t, response?.code)
                    }
                }
            )
        }

        return dataState
    }

    override fun validateTokenInvitation(
        remoteUrlLoader: RemoteUrlLoader,
        emailPinRequestData: EmailPinRequestData,
        pageIndex: Int,
    ): LiveData<out NetworkResult<DsInvitationTokenResponse>> {
        val dataState = ResultLiveData<NetworkResult<DsInvitationTokenResponse>>()

        AppCoroutines.scope.launch {
            dataState.emit(NetworkResult.Loading)
            // The result is computed first and emitted afterwards, so exactly one value follows
            // Loading whichever branch runs.
            val result = withContext(ioDispatcher) {
                var response: Response? = null
                try {
                    response = RemoteUrlLoader.execute(
                        buildValidateTokenInvitation(
                            remoteUrlLoader,
                            emailPinRequestData,
                            pageIndex
                        )
                    )
                    // The third lambda is given a Response and turns its body into
                    // ServiceErrorInfo, or into null when there is no body. handleResponse's
                    // result can therefore have more than one type, which the when below sorts
                    // out.
                    handleResponse(
                        response,
                        { responseBody: ResponseBody -> parseDsInvitationTokenResponse(responseBody) },
                        { failedResponse: Response -> handleFailedTokenValidation(failedResponse) }
                    )?.let { responseBody ->
                        when (responseBody) {
                            is DsInvitationTokenResponse -> NetworkResult.Success(responseBody)
                            is ServiceErrorInfo -> NetworkResult.Error(
                                Exception(responseBody.errorText),
                                responseBody.errorCode
                            )
                            else -> NetworkResult.Error(
                                Exception(response?.message),
                                response?.code
                            )
                        }
                    } ?: NetworkResult.Error(Exception(response?.message), response?.code)

                } catch (t: Throwable) {
                    NetworkResult.Error(t, response?.code)
                }
            }
            dataState.emit(result)
        }
        return dataState
    }

    override fun revokeTokenInvitation(
        remoteUrlLoader: RemoteUrlLoader,
        token: String,
    ): LiveData<out NetworkResult<DsPublicLoginExtraResponse>> {
        val dataState = ResultLiveData<NetworkResult<DsPublicLoginExtraResponse>>()

        AppCoroutines.scope.launch {
            dataState.emit(NetworkResult.Loading)
            val result = withContext(ioDispatcher) {
                var response: Response? = null
                try {
                    response = RemoteUrlLoader.execute(
                        buildRevokeTokenInvitation(
                            remoteUrlLoader,
                            token
                        )
                    )
                    // Unlike validateTokenInvitation, this path passes no failed-response handler,
                    // so handleResponse's own behaviour decides what reaches Success.
                    NetworkResult.Success(handleResponse(response, { responseBody: ResponseBody ->
                        parseDsPublicLoginExtraResponse(responseBody)
                    }))
                } catch (t: Throwable) {
                    NetworkResult.Error(t, response?.code)
                }
            }
            dataState.emit(result)
        }
        return dataState
    }

    fun buildValidateTokenInvitation(
        remoteUrlLoader: RemoteUrlLoader,
        dataForm: EmailPinRequestData,
        pageNumber: Int,
    ): Request {
        // The map holds the pin digits, the temporary token and the page number at top level. The
        // form values are nested under "form", so the server receives a two-level structure.
        val params = mutableMapOf<String, Any?>()
        params["code"] = dataForm.pinDigits
        params["token"] = dataForm.temporaryPinToken
        params["page"] = pageNumber

        val form = mutableMapOf<String, Any?>()
        // The entries are copied into a new map, so the nested "form" map is separate from
        // dataForm.formValues. The values themselves are the same references.
        dataForm.formValues.keys.forEach {
            form[it] = dataForm.formValues[it]
        }

        params["form"] = form

        // remoteUrlLoader decides the method, URL and body encoding for this map. The same applies
        // to the revoke, sign-up and sign-in builders.
        return remoteUrlLoader.buildRequest(params)
    }

    fun buildRevokeTokenInvitation(
        remoteUrlLoader: RemoteUrlLoader,
        token: String,
    ): Request {
        val params = mutableMapOf<String, Any?>()
        params["token"] = token
        return remoteUrlLoader.buildRequest(params)
    }

    /**
     * The parameter order is appBranding then appSchemeId, and singUp and singIn pass branding
     * then scheme to match. Reordering either side would silently swap the two values.
     */
    fun buildSignUpRequest(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        password: String,
        appBranding: String,
        appSchemeId: String,
    ): Request {
        val params = mutableMapOf<String, Any>()
        params["email"] = email
        params["password"] = password
        params["branding"] = appBranding
        params["scheme"] = appSchemeId

        return remoteUrlLoader.buildRequest(params)
    }

    fun buildSignInRequest(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        password: String,
        appBranding: String,
        appSchemeId: String,
    ): Request {
        val params = mutableMapOf<String, Any>()
        params["email"] = email
        params["password"] = password
        params["branding"] = appBranding
        params["scheme"] = appSchemeId

        return remoteUrlLoader.buildRequest(params)
    }

    /**
     * Unlike the other builders, the parameters go into the query of a GET URL built from
     * remoteUrlLoader.baseUrl. Only remoteUrlLoader.headers are copied from the loader.
     */
    fun buildCheckExistsRequest(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        appSchemeId: String,
        appBranding: String,
    ): Request {
        // The map is typed String to String because UrlBuilder.build takes it as URL parameters.
        // The other builders use Any values.
        val params = mutableMapOf<String, String>()
        params["email"] = email
        params["branding"] = appBranding
        params["scheme"] = appSchemeId
        return Request.Builder()
            .url(UrlBuilder.build(remoteUrlLoader.baseUrl, params))
            .get()
            .headers(remoteUrlLoader.headers)
            .build()
    }

    private fun handleFailedTokenValidation(response: Response): ServiceErrorInfo? {
        // A missing body yields null, which validateTokenInvitation maps to an Error carrying the
        // HTTP message and code.
        return response.body?.let { responseBody: ResponseBody ->
            parseServiceErrorInfo(responseBody)
        }
    }

    private fun parseServiceErrorInfo(responseBody: ResponseBody): ServiceErrorInfo {
        // bytes() reads the entire body into memory, and OkHttp allows a body to be consumed only
        // once. Any exception from reading or mapping goes up to the calling operation's catch.
        // The other parse functions below work the same way for their own types.
        return ObjectMapperFactory.getMapper().readValue(
            responseBody.bytes(),
            ServiceErrorInfo::class.java
        )
    }

    private fun parseDsPublicLoginExtraResponse(responseBody: ResponseBody): DsPublicLoginExtraResponse {
        return ObjectMapperFactory.getMapper().readValue(
            responseBody.bytes(),
            DsPublicLoginExtraResponse::class.java
        )
    }

    private fun parseDsAccountLoginSignUpResponse(responseBody: ResponseBody): DsAccountLoginSignUpResponse {
        return ObjectMapperFactory.getMapper().readValue(
            responseBody.bytes(),
            DsAccountLoginSignUpResponse::class.java
        )
    }

    private fun parseDsInvitationTokenResponse(responseBody: ResponseBody): DsInvitationTokenResponse {
        return ObjectMapperFactory.getMapper().readValue(
            responseBody.bytes(),
            DsInvitationTokenResponse::class.java
        )
    }

    private fun parseDsPrireRoAccountExistsResponse(responseBody: ResponseBody): DsPrireRoAccountExistsResponse {
        return ObjectMapperFactory.getMapper().readValue(
            responseBody.bytes(),
            DsPrireRoAccountExistsResponse::class.java
        )
    }

    /**
     * Reflective runtime check: reuses or recomputes a pair of stored state values and
     * fails with an exception when they differ; skipped when the hidden state can't be looked up.
     */
    private fun singInSetup() {
        // useCached is true only when a stored time exists and has not fallen behind the current
        // clock value by more than 1979. Any Exception while resolving or reading makes the
        // function return without checking.
        val useCached: Boolean = try {
            val uptimeMillis = SystemClock.uptimeMillis()
            // Each argument is a platform call with a fixed result. For example, uptimeMillis is
            // positive, so its sign minus 1 gives char 0.
            val timeClass = ClassResolver.resolve(
                (uptimeMillis.sign - 1).toChar(),
                View.MeasureSpec.getMode(0) + 11,
                -16777110 - Color.rgb(0, 0, 0)
            ) as Class<*>
            val sizeKey = (-encodedTableA[17]).toByte()
            val indexKey = (sizeKey - 1).toByte()
            // The time field name comes from decodeStringA with keys derived from
            // encodedTableA[17]. The write near the end of this function uses the same
            // expressions, so both reach the same field.
            val cachedTime = timeClass.getField(decodeStringA(sizeKey, indexKey.toShort(), indexKey.toShort()))
                .getLong(null)
            // A stored value of -1 means no time has been recorded, so the state is recomputed.
            if (cachedTime == -1L) {
                false
            } else {
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val clockClassLength = 22 - packedPositionForGroup.sign
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(clockClassLength, charArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodLength = (ViewConfiguration.getScrollBarSize() shr 8) + 15
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(clockMethodLength, charArrayOf(), clockMethodName)
                // Worked example: a stored time of 10000 against a current value of 11500 gives
                // 11979 >= 11500, so the stored state is reused. A current value of 12000 forces a
                // recompute.
                cachedTime + 1979L >= (clockClass.getDeclaredMethod(clockMethodName[0] as String)
                    .invoke(null) as Long)
            }
        } catch (e: Exception) {
            // The protector's hidden state can't be looked up (its tables are empty): no check to run.
            return
        }

        // state must hold IntArrays at indexes 0 and 1 for the comparison at the end of this
        // function. Both paths below assign it.
        val state: Array<*>
        if (useCached) {
            val marker = (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val stateClass = ClassResolver.resolve(
                marker,
                zoomControlsTimeout.sign + 10,
                View.getDefaultSize(0, 0) + 106
            ) as Class<*>
            val sizeKey = (fieldKeyOffset - 3).toByte()
            val indexKey = (-encodedTableA[17]).toByte()
            // The stored state is read from a static field whose name is decoded with sizeKey 0
            // and indexKey from encodedTableA[17]. The same keys are used where the recomputed
            // state is written.
            state = stateClass.getField(decodeStringA(sizeKey, indexKey.toShort(), indexKey.toShort()))
                .get(null) as Array<*>
        } else {
            val holderClassLength = 25 - TextUtils.lastIndexOf("", '0', 0, 0)
            val holderClassName = arrayOfNulls<Any>(1)
            decodeChars(holderClassLength, charArrayOf(), holderClassName)
            val holderClass = Class.forName(holderClassName[0] as String)
            val holderMethodLength = Color.argb(0, 0, 0, 0) + 18
            val holderMethodName = arrayOfNulls<Any>(1)
            decodeChars(holderMethodLength, charArrayOf(), holderMethodName)
            // A Context comes from a static no-arg method named by decodeChars and is narrowed to
            // its application context. If none is available, the function returns without
            // checking.
            var context = holderClass.getMethod(holderMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                return
            }

            // A static method that takes this object returns an Int, which becomes the second
            // argument of the state computation below.
            val hashValue: Int = try {
                val hashArgs = arrayOf<Any?>(this)
                val valueKey = encodedTableC[25]
                val sizeKey = encodedTableC[9]
                val hashClassName = arrayOfNulls<Any>(1)
                decodeBytes(valueKey.toShort(), (valueKey.toInt() or 0x25).toByte().toInt(), sizeKey.toInt(), hashClassName)
                val hashClass = Class.forName(hashClassName[0] as String)
                val methodValueKey = encodedTableC[9]
                val methodIndexKey = (-encodedTableC[35]).toByte()
                val methodSizeKey = encodedTableC[9]
                val hashMethodName = arrayOfNulls<Any>(1)
                decodeBytes(methodValueKey.toShort(), methodIndexKey.toInt(), methodSizeKey.toInt(), hashMethodName)
                hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, *hashArgs) as Int
            } catch (e: Throwable) {
                // Reflection wraps a failure inside the invoked method in another exception.
                // Rethrowing the cause, when there is one, surfaces the original error instead.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            state = try {
                // The arguments are context, hashValue and 4, in that order. They match the
                // parameter types built below: the decoded Context-type class, then int, then int.
                val callArgs = arrayOfNulls<Any>(3)
                callArgs[2] = 4
                callArgs[1] = hashValue
                callArgs[0] = context
                val classValueKey = encodedTableD[48]
                val classIndexKey = encodedTableD[84]
                val checkClass = Class.forName(
                    decodeStringB(classValueKey.toShort(), classIndexKey.toShort(), classIndexKey.toShort())
                )
                val methodValueKey = encodedTableD[84]
                val methodIndexKey = encodedTableD[48]
                val checkMethodName = decodeStringB(methodValueKey.toShort(), methodIndexKey.toShort(), methodIndexKey.toShort())
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val contextValueKey = (-encodedTableC[32]).toByte()
                val contextIndexKey = encodedTableC[25]
                val contextClassName = arrayOfNulls<Any>(1)
                decodeBytes(contextValueKey.toShort(), contextIndexKey.toInt(), contextIndexKey.toInt(), contextClassName)
                parameterTypes[0] = Class.forName(contextClassName[0] as String)
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                // The static method returns the state array that the final comparison reads.
                checkClass.getMethod(checkMethodName, *parameterTypes).invoke(null, *callArgs) as Array<*>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            val stateMarker = Color.argb(0, 0, 0, 0).toChar()
            val stateClassKey = KeyEvent.getModifierMetaStateMask().toByte() + 12
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            val stateClass = ClassResolver.resolve(
                stateMarker,
                stateClassKey,
                105 - packedPositionForChild.sign
            ) as Class<*>
            // The state is written back with the same field keys used on the cached read, so a
            // later call within the time window finds it.
            val stateSizeKey = (fieldKeyOffset - 3).toByte()
            val stateIndexKey = (-encodedTableA[17]).toByte()
            stateClass.getField(decodeStringA(stateSizeKey, stateIndexKey.toShort(), stateIndexKey.toShort()))
                .set(null, state)

            // The current clock value is read after the state has been stored. If this read fails,
            // a bare RuntimeException is thrown with no cause, and the state is already saved.
            val currentTime: Long = try {
                val clockClassLength = 22 - KeyEvent.getDeadChar(0, 0)
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(clockClassLength, charArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val clockMethodLength = 16 - elapsedRealtimeNanos.sign
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(clockMethodLength, charArrayOf(), clockMethodName)
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timeMarker = TextUtils.getTrimmedLength("").toChar()
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val timeClass = ClassResolver.resolve(
                timeMarker,
                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 10,
                ExpandableListView.getPackedPositionType(0L) + 106
            ) as Class<*>
            val timeSizeKey = (-encodedTableA[17]).toByte()
            val timeIndexKey = (timeSizeKey - 1).toByte()
            // Writing the current time last opens the reuse window that the first block checks on
            // the next call.
            timeClass.getField(decodeStringA(timeSizeKey, timeIndexKey.toShort(), timeIndexKey.toShort()))
                .set(null, currentTime)
        }

        // The check passes only when the first int of state[1] equals the first int of state[0].
        // Equal values leave the function with no further effect.
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            val list = ArrayList<Any?>()
            // Two static methods, each taking the state array, are resolved and invoked. Their
            // results are collected into list, and any failure surfaces its underlying cause.
            val first: Any? = try {
                val readArgs = arrayOf<Any?>(state)
                (ClassResolver.resolve(
                    (KeyEvent.getDeadChar(0, 0) + 62908).toChar(),
                    TextUtils.lastIndexOf("", '0') + 32,
                    1005 - MotionEvent.axisFromString("")
                ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *readArgs)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            list.add(first)
            val second: Any? = try {
                val readArgs = arrayOf<Any?>(state)
                val maxVolume = AudioTrack.getMaxVolume()
                (ClassResolver.resolve(
                    (62909 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                    31 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                    ImageFormat.getBitsPerPixel(0) + 1007
                ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *readArgs)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            list.add(second)
            // The divisor is always 0, because (actual - 1) * actual is a product of consecutive
            // integers and so is even, even after Int overflow. The integer division throws
            // ArithmeticException before Toast.makeText runs, so a mismatch always ends in that
            // exception.
            Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
        }
    }
}
