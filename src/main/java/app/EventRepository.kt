package app

import o.CachedResponse
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.net.Uri
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.room.withTransaction
import com.datadog.android.Datadog
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.Invitation
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.ds.ResponseObjectFlow
import com.prirero.android.models.ds.ResponseStringFlow
import com.prirero.android.models.ds.sourceLoad
import com.prirero.android.models.result.NetworkResult

import java.lang.reflect.Type
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import o.EventMonitor
import com.prirero.android.pushtoken.PushToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import o.AppLogger
import o.ClassResolver
import o.DataManager
import o.IndexHolder
import o.Signal
import org.joda.time.DateTime

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class EventRepository private constructor(
    val apiClient: ApiClient,
    val db: PrireRoDB,
    signal: Signal,
    private val scope: CoroutineScope,
    val dispatcher: CoroutineDispatcher
) : o.IRepositoryCustomisationService {

    companion object {
        private var keyCharD: Char = '\u0000'
        private var keyCharC: Char = '\u0000'
        private var keyCharB: Char = '\u0000'
        private var keyCharA: Char = '\u0000'

        val encodedTableD: ByteArray = byteArrayOf()

        val seedE = 39

        val encodedTableA: ByteArray = byteArrayOf()

        val seedB = 83

        private var queueItemTable: ByteArray = byteArrayOf()

        val magic = 143

        init {
            initChars()
        }

        /** [event]'s URL wrapped so that no cache answers it (o.SendWrapped): [cacheBust]. */
        fun wrap(event: String): String = cacheBust(event)

        fun cacheBust(original: String): String {
            return runCatching {
                val timeStamp = DateTime.now().millis.toString()
                val url = Uri.parse(original).buildUpon()
                    .appendQueryParameter("_", timeStamp)
                    .build().toString()
                url
            }.getOrElse { original }
        }

        private fun initChars() {
            keyCharD = '\u2f37'
            keyCharB = '\u9efa'
            keyCharC = '\u2b92'
            keyCharA = '\udd1d'
        }

        /** Decodes a string from [encodedTableA]. */
        private fun decodeLookupC(
            a: Int,
            b: Byte,
            c: Byte,
        ): String {
            val result = CharArray(c * 24 + 4)
            val table: ByteArray? = encodedTableA

            var keyChar = 114 - a * 32
            var dataIdx = (b * 3) + 4

            if (table == null) {
                dataIdx++
                keyChar += -(result.size - 1)
            }

            for (i in result.indices) {
                result[i] = (keyChar and 0xff).toChar()
                if (i == result.size - 1) break

                val enc = table!![dataIdx++].toInt()
                keyChar += -enc
            }

            return result.concatToString()
        }

        /** Decrypts [buffer] block by block and stores the first [n] characters in `out[0]`. */
        private fun decodeChars(
            n: Int,
            buffer: CharArray,
            out: Array<Any?>,
        ) {
            val mask = 0xccae661cf3bd8f08uL.toLong()
            val k3 = (keyCharA.code.toLong() xor mask).toInt().toChar().code
            val k2 = (keyCharB.code.toLong() xor mask).toInt().toChar().code
            val k1 = (keyCharC.code.toLong() xor mask).toInt().toChar().code
            val k0 = (keyCharD.code.toLong() xor mask).toInt().toChar().code

            val position = IndexHolder()
            val result = CharArray(buffer.size)
            position.index = 0
            val blocks = CharArray(2)

            while (position.index < buffer.size) {
                blocks[0] = buffer[position.index]
                blocks[1] = buffer[position.index + 1]
                var round = 58224
                for (r in 0 until 16) {
                    blocks[1] = (blocks[1].code - (((blocks[0].code + round) xor ((blocks[0].code shl 4) + k3)) xor ((blocks[0].code ushr 5) + k2))).toChar()
                    blocks[0] = (blocks[0].code - (((blocks[1].code + round) xor ((blocks[1].code shl 4) + k1)) xor ((blocks[1].code ushr 5) + k0))).toChar()
                    round -= 40503
                }
                result[position.index] = blocks[0]
                result[position.index + 1] = blocks[1]
                position.index += 2
            }
            out[0] = String(result, 0, n)
        }

        /** Decodes a string from [encodedTableD]. */
        private fun decodeLookupF(
            d: Short,
            e: Int,
            f: Byte,
        ): String {
            var dataIdx = 30 - e * 27
            val table: ByteArray? = encodedTableD
            var keyChar = 99 - d * 17
            val result = CharArray(70 - f * 42)

            if (table == null) {
                keyChar += dataIdx
            }

            for (i in result.indices) {
                result[i] = (keyChar and 0xff).toChar()
                dataIdx++
                if (i == result.size - 1) break

                keyChar += table!![dataIdx].toInt()
            }

            return result.concatToString()
        }

        /** Decodes a string from [queueItemTable] and stores it in `out[0]`. */
        private fun decodeLookupG(
            c: Byte,
            d: Short,
            e: Int,
            out: Array<Any?>,
        ) {
            val table: ByteArray? = queueItemTable
            var keyChar = d + 97
            val result = CharArray(e * 7 + 16)
            var dataIdx = 40 - c

            if (table == null) {
                keyChar = dataIdx + keyChar - 4
            }

            for (i in result.indices) {
                result[i] = (keyChar and 0xff).toChar()
                if (i == result.size - 1) break

                dataIdx++
                keyChar = keyChar + table!![dataIdx] - 4
            }

            out[0] = result.concatToString()
        }

        /**
         * Shared Jackson [ObjectMapper]: unknown JSON properties are ignored and
         * property mutators are not inferred.
         */
        val mapper: ObjectMapper = jacksonObjectMapper().apply {
            configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            configure(MapperFeature.INFER_PROPERTY_MUTATORS, false)
        }

        /** Returns the shared [ObjectMapper] instance. */
        fun jsonMapper(): ObjectMapper = mapper

        // The names its callers give the shared mapper.
        fun mapper(): ObjectMapper = mapper
        fun objectMapper(): ObjectMapper = mapper
        val jacksonConverter: ObjectMapper get() = mapper
        val reader: Companion get() = this
        val jackson: Companion get() = this

        // -----------------------------------------------------------------------
        // Retrofit converter factory
        // -----------------------------------------------------------------------

        /** Shared factory — single instance reused across all Retrofit adapters. */
        private val factory: Converter.Factory = object : Converter.Factory() {

            /** JSON converter backed by [mapper]. */
            private val jsonFactory = JacksonConverterFactory.create(jsonMapper())

            /** Scalar converter for plain values such as `String`. */
            private val scalarFactory = ScalarsConverterFactory.create()

            /** Tries [scalarFactory] first and falls back to [jsonFactory]. */
            override fun responseBodyConverter(
                type: Type,
                annotations: Array<Annotation>,
                retrofit: Retrofit,
            ) = scalarFactory.responseBodyConverter(type, annotations, retrofit)
                ?: jsonFactory.responseBodyConverter(type, annotations, retrofit)

            /** Tries [scalarFactory] first and falls back to [jsonFactory]. */
            override fun requestBodyConverter(
                type: Type,
                parameterAnnotations: Array<Annotation>,
                methodAnnotations: Array<Annotation>,
                retrofit: Retrofit,
            ) = scalarFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
                ?: jsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
        }

        /** Returns the shared converter factory for installing on a [Retrofit] client. */
        fun converterFactory(): Converter.Factory = factory

        /**
         * Returns a copy of [raw] in which every [Map] item is replaced by a mutable copy
         * that also holds the entries of its nested `"value"` map and then those of its
         * nested `"doc"` map; other items are kept as-is.
         */
        fun normalizeList(raw: List<Any?>): List<Any?> = raw.map { item ->
            when (item) {
                is Map<*, *> -> LinkedHashMap<Any?, Any?>(item).also { merged ->
                    (item["value"] as? Map<*, *>)?.let { merged.putAll(it) }
                    (item["doc"] as? Map<*, *>)?.let { merged.putAll(it) }
                }
                else -> item
            }
        }
    }

    lateinit var currentEvent: PrireRoEvent

    /** [currentEvent] and [db] under the names callers give them. */
    val event: PrireRoEvent get() = currentEvent
    val database: PrireRoDB get() = db
    val store: PrireRoDB get() = db
    val prireRoEvent: PrireRoEvent get() = currentEvent
    /** [db] and [dispatcher] as the blocks loaders call them (fragments.LoadBlocksBlock, o.BlockListLoader). */
    val blockStore: PrireRoDB get() = db
    val loader: PrireRoDB get() = db
    val context: CoroutineDispatcher get() = dispatcher

    /** The event node's API (Retrofit), as the repository's request helpers call it. */
    val client: o.ApiService get() = o.AppComponents.apiService()

    /** [client] under the names the request helpers give it (o/PostWithParams, o/SendWrapped, o/FetchWithHeaders …). */
    val clientBuilder: o.ApiService get() = client
    override val apiManager: o.ApiService get() = client
    val apiProvider: EventRepository get() = this
    fun eventApi(): o.ApiService = client

    /** The local store of entries by key (app/PutCachedEntries …). */
    fun localDataSource(): LocalDataSource = LocalDataSource(this)

    /** A request helper's value as the body the node takes: [commonParams] (an absent value as an empty map). */
    fun toParams(value: Any?): Map<String, Any> = commonParams(value ?: emptyMap<String, Any>())

    val invitationToken: AtomicReference<String> = AtomicReference("")

    val eventLoaded = MutableLiveData<Boolean>()

    /** The app's event state as com.prirero.android.di.ComponentManager watches it: true once an event is loaded. */
    val appStateLiveData: androidx.lifecycle.LiveData<Boolean> get() = eventLoaded

    fun hasEvent(): Boolean = this::currentEvent.isInitialized

    /** [hasEvent] as the analytics tracker reads it. */
    val isEventInitialized: Boolean get() = hasEvent()

    /** Whether an event was made current in this run (the event lock reads [currentEvent] only then). */
    val hasCurrentEvent: Boolean get() = hasEvent()

    fun showUserInitials(): Boolean {
        if (!this::currentEvent.isInitialized) {
            return true
        }
        return currentEvent.shouldShowUserInitials
    }

    fun commonParams(params: Any): Map<String, Any> {
        return mapOf(
            "params" to params,
            "platform" to "android",
            "env" to "native",
            "timezone" to TimeZone.getDefault(),
            "lang" to Locale.getDefault().toLanguageTag(),
            "version" to "2.17.0",
            "invitationToken" to invitationToken.get(),
        )
    }

    /** The body of a data-source POST: [params] with what every request to the node carries. */
    fun prepareParams(params: Map<String, Any?>): Map<String, Any> = commonParams(params)

    /**
     * A data source's GET of [url]: the answer is kept under the event (params hash 0). With [cache], the flow
     * then follows the kept answer (each later change re-emits); without, or when the request fails, it emits the
     * kept answer once, if there is one.
     */
    inline fun <reified T> getDataFlow(url: String, headers: Map<String, String>, cache: Boolean): Flow<T> =
        getDataFlow(url, headers, cache, object : TypeReference<T>() {})

    @Suppress("UNCHECKED_CAST")
    fun <T> getDataFlow(url: String, headers: Map<String, String>, cache: Boolean, typeRef: TypeReference<T>): Flow<T> = flow<Any?> {
        val response = runCatching { request("GET", url, null, headers, cache) }.getOrNull()
        val appEIDPID = if (hasEvent()) currentEvent.appEIDPID else ""
        if (cache && response != null) {
            emitAll(ResponseObjectFlow(ResponseStringFlow(db.eventDao().observeResponse(url, 0, appEIDPID).distinctUntilChanged()), typeRef))
        } else {
            db.eventDao().findResponse(url, 0, appEIDPID)?.responseJson?.let { emit(mapper.readValue(it, typeRef)) }
        }
    }.map { it as T }.flowOn(dispatcher)

    /** A data source's POST of [body] to [url], kept and followed like [getDataFlow]'s answer (keyed by the body's hash). */
    inline fun <reified T> postDataFlow(url: String, body: Map<String, Any?>, headers: Map<String, String>, cache: Boolean): Flow<T> =
        postDataFlow(url, body, headers, cache, object : TypeReference<T>() {})

    @Suppress("UNCHECKED_CAST")
    fun <T> postDataFlow(url: String, body: Map<String, Any?>, headers: Map<String, String>, cache: Boolean, typeRef: TypeReference<T>): Flow<T> =
        flow<Any?> { sourceLoad(this, cache, url, body, typeRef, headers) }.map { it as T }.flowOn(dispatcher)

    fun setActCode(actCode: String) {
        scope.launch {
            withContext(dispatcher) {
                apiClient.setActCode(actCode)
            }
        }
    }

    suspend fun request(
        method: String,
        url: String,
        params: Map<String, Any?>? = null,
        headers: Map<String, String> = emptyMap(),
        allowCache: Boolean,
    ): String? {
        val requestHeaders: MutableMap<String, String> = LinkedHashMap()
        if (!allowCache) {
            requestHeaders["Cache-Control"] = "no-cache"
        }
        requestHeaders.putAll(headers)

        val paramsHash = params?.hashCode() ?: 0

        return when (val result = withContext(dispatcher) {
            if ("POST" == method) {
                apiClient.post(url, params, requestHeaders)
            } else {
                apiClient.get(url, requestHeaders)
            }
        }) {
            is NetworkResult.Success -> {
                val data = result.data as Any
                val appEidPid = if (hasEvent()) currentEvent.appEIDPID else ""
                val body = toJson(data)
                val log = CachedResponse(url, appEidPid, paramsHash, body)
                saveLog(log)
                body
            }
            is NetworkResult.Error -> {
                val error = result.exception
                result.httpCode
                AppLogger.report(error)
                throw error
            }
            else -> null
        }
    }

    /** [request] as fragments.LoadBlocksBlock calls it, with untyped maps of params and headers. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("requestUntyped")
    suspend fun request(method: String, url: String, params: Map<*, *>?, headers: Map<*, *>, allowCache: Boolean): String? =
        request(method, url, params as Map<String, Any?>?, headers as Map<String, String>, allowCache)

    /** [request] as core's emitters call it: a cached GET or POST of [payload]; with [retryOnFailure] a failure is tried once more, uncached. */
    suspend fun request(method: String, url: String, payload: Map<String, Any>?, retryOnFailure: Boolean): String? =
        try {
            request(method, url, payload, emptyMap(), allowCache = true)
        } catch (e: Exception) {
            if (!retryOnFailure || e is kotlinx.coroutines.CancellationException) throw e
            request(method, url, payload, emptyMap(), allowCache = false)
        }

    /**
     * A POST of [content] to [eventName] with [parameters] in its query (o.EventUploadLambda): the answer is kept
     * under [eventName] and the parameters' hash; without [shouldSend] the node is asked for no cached answer.
     */
    suspend fun post(requestMethod: String, eventName: String, parameters: Map<String, Any>, content: Map<String, Any>, shouldSend: Boolean): String? {
        val url = Uri.parse(eventName).buildUpon().apply { parameters.forEach { (k, v) -> appendQueryParameter(k, v.toString()) } }.build().toString()
        return sendAndKeep(requestMethod, url, content, emptyMap(), shouldSend, eventName, parameters.hashCode())
    }

    /** [request] as o.SendGetRequest calls it. */
    suspend fun sendRequest(method: String, url: String, params: Map<String, Any?>? = null, headers: Map<String, String> = emptyMap(), useCache: Boolean): String? =
        request(method, url, params, headers, useCache)

    /** Sends [body] to [url]; the answer is kept under [logKey] and [logHash] (o.EventUploadLambda, o.FetchEventsLambda). */
    internal suspend fun sendAndKeep(method: String, url: String, body: Map<String, Any?>, headers: Map<String, String>, allowCache: Boolean, logKey: String, logHash: Int): String? {
        val requestHeaders: MutableMap<String, String> = LinkedHashMap()
        if (!allowCache) {
            requestHeaders["Cache-Control"] = "no-cache"
        }
        requestHeaders.putAll(headers)
        return when (val result = withContext(dispatcher) {
            if ("POST" == method) apiClient.post(url, body, requestHeaders) else apiClient.get(url, requestHeaders)
        }) {
            is NetworkResult.Success -> toJson(result.data as Any).also { saveLog(CachedResponse(logKey, if (hasEvent()) currentEvent.appEIDPID else "", logHash, it)) }
            is NetworkResult.Error -> throw result.exception
            else -> null
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun toJson(data: Any): String {
        // Runtime integrity check: cached check results are read through reflection and
        // refreshed when missing or stale; the app crashes on purpose when they disagree.
        // Without its hidden classes (none can be resolved) there is nothing to check: it is skipped.
        run integrityCheck@{
            val stale: Boolean = try {
                val stampClass = ClassResolver.resolve(
                    View.resolveSizeAndState(0, 0, 0).toChar(),
                    11 - TextUtils.indexOf("", "", 0, 0),
                    106 - View.MeasureSpec.getSize(0)
                ) as Class<*>
                val stampKey = (encodedTableA[17] - 1).toByte()
                val stamp = stampClass.getField(decodeLookupC(stampKey.toInt(), stampKey, stampKey)).getLong(null)
                if (stamp == -1L) {
                    true
                } else {
                    val classOut = arrayOfNulls<Any>(1)
                    decodeChars(Color.argb(0, 0, 0, 0) + 22, charArrayOf(), classOut)
                    val clockClass = Class.forName(classOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeChars(ExpandableListView.getPackedPositionGroup(0L) + 15, charArrayOf(), methodOut)
                    stamp + 1924L < (clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                return@integrityCheck
            }

            val results: Array<Any?>
            if (!stale) {
                val keyChar = (-1 - TextUtils.indexOf("", '0')).toChar()
                val length = ImageFormat.getBitsPerPixel(0) + 12
                val maxVolume = AudioTrack.getMaxVolume()
                val cacheClass = ClassResolver.resolve(
                    keyChar,
                    length,
                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 105
                ) as Class<*>
                val key = encodedTableA[17]
                results = cacheClass.getField(decodeLookupC(key.toInt(), key, key)).get(null) as Array<Any?>
            } else {
                val appClassOut = arrayOfNulls<Any>(1)
                decodeChars(ExpandableListView.getPackedPositionGroup(0L) + 26, charArrayOf(), appClassOut)
                val appClass = Class.forName(appClassOut[0] as String)
                val appMethodOut = arrayOfNulls<Any>(1)
                decodeChars(18 - ExpandableListView.getPackedPositionType(0L), charArrayOf(), appMethodOut)
                var context = appClass.getMethod(appMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@integrityCheck
                }

                val checksum: Int
                try {
                    val args = arrayOf<Any?>(this)
                    val b = queueItemTable[25]
                    val b1 = queueItemTable[32]
                    val b2 = queueItemTable[25]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeLookupG(b, b1.toShort(), b2.toInt(), classOut)
                    val checksumClass = Class.forName(classOut[0] as String)
                    val b3 = queueItemTable[31]
                    val b4 = queueItemTable[25]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeLookupG(b3, (b3.toInt() and 0x38).toByte().toShort(), b4.toInt(), methodOut)
                    checksum = checksumClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = checksum
                    args[0] = context
                    val b = encodedTableD[75]
                    val checkClass = Class.forName(decodeLookupF(b.toShort(), b.toInt(), b))
                    val b2 = encodedTableD[68]
                    val methodName = decodeLookupF(b2.toShort(), b2.toInt(), b2)
                    val paramTypes = arrayOfNulls<Class<*>>(3)
                    val b4 = queueItemTable[25]
                    val b5 = queueItemTable[7]
                    val typeOut = arrayOfNulls<Any>(1)
                    decodeLookupG(37, b4.toShort(), b5.toInt(), typeOut)
                    paramTypes[0] = Class.forName(typeOut[0] as String)
                    paramTypes[1] = Int::class.javaPrimitiveType
                    paramTypes[2] = Int::class.javaPrimitiveType
                    results = checkClass.getMethod(methodName, *paramTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val cacheClass = ClassResolver.resolve(
                    (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 11,
                    106 - TextUtils.indexOf("", "", 0, 0)
                ) as Class<*>
                val key = encodedTableA[17]
                cacheClass.getField(decodeLookupC(key.toInt(), key, key)).set(null, results)

                val now: Long
                try {
                    val classOut = arrayOfNulls<Any>(1)
                    decodeChars(AndroidCharacter.getMirror('0').code - 26, charArrayOf(), classOut)
                    val clockClass = Class.forName(classOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeChars(15 - (android.os.Process.myTid() shr 22), charArrayOf(), methodOut)
                    now = clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }

                val stampChar = (48 - AndroidCharacter.getMirror('0').code).toChar()
                val stampLength = Color.red(0) + 11
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val stampClass = ClassResolver.resolve(
                    stampChar,
                    stampLength,
                    107 - elapsedRealtimeNanos.compareTo(0L)
                ) as Class<*>
                val stampKey = (encodedTableA[17] - 1).toByte()
                stampClass.getField(decodeLookupC(stampKey.toInt(), stampKey, stampKey)).set(null, now)
            }

            val expected = (results[1] as IntArray)[0]
            val actual = (results[0] as IntArray)[0]
            if (actual != expected) {
                val list = ArrayList<Any?>()
                val first: Any?
                try {
                    val args = arrayOf<Any?>(results)
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    first = (ClassResolver.resolve(
                        (packedPositionForGroup.compareTo(0L) + 62908).toChar(),
                        31 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                        1005 - TextUtils.lastIndexOf("", '0', 0, 0)
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                list.add(first)
                val second: Any?
                try {
                    val args = arrayOf<Any?>(results)
                    second = (ClassResolver.resolve(
                        (ExpandableListView.getPackedPositionType(0L) + 62908).toChar(),
                        31 - ExpandableListView.getPackedPositionGroup(0L),
                        1006 - (ViewConfiguration.getLongPressTimeout() shr 16)
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                list.add(second)
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
        }
        return withContext(dispatcher) {
            // A script's answer ({"response": …}) is kept as its response, rows normalized; any other answer as it is.
            o.EventMapperLambda15(data as? Map<String?, Any>, this@EventRepository)() ?:
            mapper.writeValueAsString(data)
        }
    }

    suspend fun loadAccounts(actCode: String): List<DBAccount> {
        val accounts = db.eventDao()
            .observeAccounts()
            .distinctUntilChanged()
            .first()

        val matched = mutableListOf<DBAccount>()
        for (account in accounts) {
            val token = account.token ?: ""
            val result = withContext(dispatcher) {
                apiClient.getInvitations(token)
            }
            val userData: DBAccount? = if (result is NetworkResult.Success) {
                val invitations: List<Invitation> = (result.data as InvitationResponse).invitations
                val hit = invitations.any { inv ->
                    inv.actcode == actCode ||
                        (inv.invitations ?: emptyList()).any { it.actcode == actCode }
                }
                if (hit) account else null
            } else {
                null
            }
            if (userData != null) matched.add(userData)
        }

        for (account in matched) {
            saveAccount(account)
        }
        return matched
    }

    suspend fun saveEvent(event: PrireRoEvent) {
        val left = if (hasEvent()) currentEvent.appEIDPID else null
        currentEvent = event
        // The app's signal socket goes with the event made current (o.AppComponents.switchSignalSocket).
        if (left != null && left != event.appEIDPID) o.AppComponents.switchSignalSocket()
        // The event's analytics path on its node, as the code applying an event sets it (AnalyticsConfig.endpoint).
        AnalyticsSettings.getInstance().endpoint = event.analyticsEndpoint
        // The event's settings (local actions, notifications version), as the code applying an event hands them on.
        o.AppComponents.configurationManager().update(event.dynamicExtensions, event.config)
        eventLoaded.postValue(true)
        // Tag crash reports and monitoring sessions with the event's identifiers.
        // This build has no Firebase project: without a FirebaseApp there is no Crashlytics to tag.
        if (FirebaseApp.getApps(DataManager.getInstance().context()).isNotEmpty()) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setUserId(event.anonymizedPid)
            crashlytics.setCustomKey("", event.eid)
            crashlytics.setCustomKey("pid", event.anonymizedPid)
            crashlytics.setCustomKey("container", "sampleapp")
        }
        Datadog.setUserInfo(
            id = event.anonymizedPid,
            extraInfo = mapOf(
                "" to event.eid,
                "region" to event.region,
            ),
        )
        db.withTransaction {
            val d = db.eventDao()
            event.isActiveEvent = true
            val prev = d.getActiveEvent()
            if (event == prev) return@withTransaction d
            if (prev != null) {
                prev.isActiveEvent = false
                d.saveEvent(prev)
            }
            d.saveEvent(event)
            d
        }
        // Listeners waiting for this event (live app scripts kept from a push) run now that it is active.
        val waiting = monitor.listeners.keys.filter { it.appEIDPID == event.appEIDPID }
        for (key in waiting) {
            monitor.listeners.remove(key)?.forEach { it.onEventActive(event) }
        }
        // The event now open gets this device's push token (once an app version) and schedules its notifications.
        o.PushTokenManager.registerIfNeeded()
        LocalNotificationScheduler.instance.fetchNotifications()
    }

    /** [saveEvent] under the name the event bootstrap (o.EventLoader.eventStore) calls it. */
    suspend fun save(event: PrireRoEvent) = saveEvent(event)

    suspend fun saveEventRecord(event: PrireRoEvent) {
        db.withTransaction {
            val d = db.eventDao()
            d.saveEvent(event)
        }
    }

    suspend fun hasActCode(actCode: String): Boolean {
        val events = db.withTransaction {
            db.eventDao().getEvents()
        }
        return events.any { it.actCode == actCode }
    }

    suspend fun deleteEvent(event: PrireRoEvent) {
        db.withTransaction {
            // Off the main thread with the rest of the removal (the cleanup's writes block).
            EventCleanup.clear(event)
            val d = db.eventDao()
            d.deleteEvent(event)
        }
    }

    /** The stored event of attendee [pid] in event [eid], if this device holds it. */
    suspend fun findEvent(eid: String, pid: String): PrireRoEvent? =
        db.withTransaction { db.eventDao().getEvents().firstOrNull { it.eid == eid && it.pid == pid } }

    /** The listeners waiting for an event to become the active one (o.EventMonitor). */
    val monitor: EventMonitor by lazy { EventMonitor(this) }

    /** Runs [listener] once [event] is the active event (at once when it already is). */
    fun cancelOnEvent(event: PrireRoEvent, listener: EventMonitor.Listener) = monitor.addListener(event, listener)

    /** Whether attendee [pid]'s event [eid] is the one the app has active. */
    suspend fun isEventHandled(eid: String, pid: String): Boolean = findEvent(eid, pid)?.isActiveEvent == true

    /** The stored active event, under the name the monitor and the lock manager read it by. */
    suspend fun loadCurrentEvent(): PrireRoEvent? = getEvent()

    /** 1 while an event is active, else 0. */
    suspend fun activeStatus(): Int = if (getEvent() != null) 1 else 0

    /** Every event stored on this device. */
    suspend fun loadEvents(): List<PrireRoEvent> = db.withTransaction { db.eventDao().getEvents() }

    /** The stored active event, if there is one. */
    /** The repository and its store of events under the names o's event queries give them (app.EventRepository). */
    val repository: EventRepository get() = this
    fun store(): EventRepository = this

    /** Removes every activated event (o.ClearEventsQuery). */
    suspend fun clearEvents() = loadEvents().forEach { deleteEvent(it) }

    /** The events a back press from the current one leads to: the other activated events (o.BackPressEventQuery). */
    suspend fun backPressEvents(): List<PrireRoEvent> = loadEvents().filter { !it.isActiveEvent }

    suspend fun getEvent(): PrireRoEvent? = db.withTransaction { db.eventDao().getActiveEvent() }

    /** Removes [event] from this device (the event lock, once its attempts are used up). */
    suspend fun clearEvent(event: PrireRoEvent) = deleteEvent(event)

    /** Tears [event] down: it and what is cached for it are removed. */
    suspend fun process(event: PrireRoEvent) = deleteEvent(event)

    suspend fun countEvents(): Int = db.withTransaction { db.eventDao().countEvents() }

    suspend fun deleteAccount(acc: DBAccount) {
        db.withTransaction {
            val d = db.eventDao()
            d.deleteAccount(acc)
        }
    }

    suspend fun saveAccount(account: DBAccount) {
        db.withTransaction {
            val d = db.eventDao()
            d.saveAccount(account)
        }
    }

    private suspend fun saveLog(log: CachedResponse) {
        db.withTransaction {
            val d = db.eventDao()
            d.insertLog(log)
        }
    }

    suspend fun postValue(path: String, body: Map<String, Any> = emptyMap(), headers: Map<String, String> = emptyMap()): Any? {
        return withContext(dispatcher) {
            apiClient.post(path, body, headers)
        }
    }

    suspend fun postMap(path: String, body: Map<String, Any>): Any? {
        val headers = emptyMap<String, String>()
        return withContext(dispatcher) {
            apiClient.post(path, body, headers)
        }
    }

    suspend fun postValueOf(url: String, body: Any?): Any? {
        val headers = emptyMap<String, String>()
        return withContext(dispatcher) {
            apiClient.post(url, body, headers)
        }
    }

    suspend fun fetchRaw(url: String): Any? {
        val headers = emptyMap<String, String>()
        return withContext(dispatcher) {
            apiClient.get(url, headers)
        }
    }

    suspend fun fetchJson(url: String): Any? {
        val headers = emptyMap<String, String>()
        return withContext(dispatcher) {
            apiClient.get(url, headers)
        }
    }

    suspend fun fetchList(url: String): Any? {
        val headers = emptyMap<String, String>()
        return withContext(dispatcher) {
            apiClient.get(url, headers)
        }
    }

    suspend fun fetchObject(url: String): Any? {
        val headers = emptyMap<String, String>()
        return withContext(dispatcher) {
            apiClient.get(url, headers)
        }
    }

    /** The node an activation [code] (normalized, encoded) belongs to: `GET <api>/nodes/<code>`. */
    suspend fun fetchNodeInfo(code: String): NetworkResult<NodeInfo> =
        when (val result = withContext(dispatcher) { apiClient.get(ApiConfig.baseUrl() + "/nodes/" + code, emptyMap()) }) {
            is NetworkResult.Success -> NetworkResult.Success(mapper.convertValue(result.data, NodeInfo::class.java))
            is NetworkResult.Error -> NetworkResult.Error(result.exception, result.httpCode)
            NetworkResult.Loading -> NetworkResult.Loading
        }

    /** Registers this device's push token ([params]) at [url] (`<eventBase>/push/register`); the answer holds its id. */
    suspend fun registerPushToken(url: String, params: Map<String, String>): NetworkResult<PushToken> =
        when (val result = withContext(dispatcher) { apiClient.post(url, params, emptyMap()) }) {
            is NetworkResult.Success -> NetworkResult.Success(mapper.convertValue(result.data, PushToken::class.java))
            is NetworkResult.Error -> NetworkResult.Error(result.exception, result.httpCode)
            NetworkResult.Loading -> NetworkResult.Loading
        }

    /** Removes the push token registered at [url] (`<eventBase>/push/<id>`). */
    suspend fun unregisterPushToken(url: String): NetworkResult<Any?> =
        withContext(dispatcher) { apiClient.delete(url, emptyMap()) }

    /** Activates the attendee on the event's node: [params] as the body, [headers] as request headers; the answer is the event. */
    suspend fun postActivation(url: String, params: Map<String, Any?>, headers: Map<String, Any?>): NetworkResult<PrireRoEvent> =
        when (val result = withContext(dispatcher) { apiClient.post(url, params, headers.mapValues { it.value.toString() }) }) {
            is NetworkResult.Success -> NetworkResult.Success(mapper.convertValue(result.data, PrireRoEvent::class.java))
            is NetworkResult.Error -> NetworkResult.Error(result.exception, result.httpCode)
            NetworkResult.Loading -> NetworkResult.Loading
        }

    /** Keeps an activated [event] on the node [info] named; [selectEvent] makes it the active event. */
    suspend fun saveActivatedEvent(event: PrireRoEvent, info: NodeInfo, selectEvent: Boolean, isSilent: Boolean) {
        if (event.nodeUrl.isEmpty()) event.nodeUrl = info.nodeUrl
        if (event.eid.isEmpty()) event.eid = info.eventId
        if (selectEvent) saveEvent(event) else saveEventRecord(event)
    }

    /** Removes the active event; the answer is how many events are left. */
    suspend fun removeActiveEvent(): Int {
        getEvent()?.let { deleteEvent(it) }
        return countEvents()
    }

    suspend fun fetchInvitations(token: String): NetworkResult<InvitationResponse> =
        withContext(dispatcher) { apiClient.getInvitations(token) }

    /** Removes the event installed from the invitation [appEIDPID] ("<eid>-<pid>"). */
    suspend fun deleteInvitation(appEIDPID: String) {
        db.withTransaction {
            val statement = o.EventsDeleteAdapter(db)
            val query = statement.acquire()
            query.bindString(1, appEIDPID)
            query.executeUpdateDelete()
            statement.release(query)
        }
    }

    /** Runs an event data source (an app script on the node): [params] as the body. */
    suspend fun fetchDataSource(url: String, params: Map<String, Any?>, headers: Map<String, String>): NetworkResult<Any?> =
        withContext(dispatcher) { apiClient.post(url, params, headers) }

    /**
     * The node's annotations of a document (o.SendCoroutine runs it on [dispatcher]): a GET of [url], whose answer is
     * read as a [com.prirero.android.models.pdf.PdfAnnotationDocument]; an error answer is handed on as it is.
     */
    class FetchPdfAnnotations(
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
        private val repository: EventRepository,
        private val url: String,
    ) : suspend (CoroutineScope) -> Any? {
        override suspend fun invoke(scope: CoroutineScope): Any? =
            when (val result = repository.apiClient.get(url, emptyMap())) {
                is NetworkResult.Success -> NetworkResult.Success(
                    objectMapper().convertValue(result.data, com.prirero.android.models.pdf.PdfAnnotationDocument::class.java)
                )
                else -> result
            }
    }

    constructor(apiClient: ApiClient, db: PrireRoDB) :
        this(
            apiClient, db, AppScopes.defaultSignal(),
            AppScopes.applicationScope,
            Dispatchers.IO
        )
}
