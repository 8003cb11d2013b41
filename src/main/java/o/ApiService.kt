/*
 * Declares the Retrofit calls on the event node's API. Every call except fetchAll passes its full
 * URL through @Url, so the Retrofit base URL only resolves fetchAll's relative path. Suspend calls
 * that return Response hand back non-2xx replies for the caller to check. renewEid returns a Call
 * that the caller runs itself. Map bodies go through the client's converter, and form calls send
 * their maps as fields.
 */
package o

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The event node's API as Retrofit calls it; each call names its full URL (`<nodeUrl>/api/v1/eid/<eid>/…`).
 * The repository's helpers reach it as `EventRepository.client`.
 */
interface ApiService {
    /**
     * It returns a Call instead of suspending, so it can be executed synchronously outside a
     * coroutine; the request carries only headers and no body.
     */
    @POST
    fun renewEid(@Url url: String, @HeaderMap headers: Map<String, String>): Call<ResponseBody>

    @GET
    suspend fun request(
        @Url url: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>,
        @HeaderMap headers: Map<String, String>
    ): Response<Any>

    /** A GET of [url] whose JSON object is read as a map (OfflineActionChecker.fetchMap). */
    @GET
    suspend fun request(@Url url: String): Response<Map<String, @JvmSuppressWildcards Any?>>

    /**
     * The map goes through the converter as the request body, and the reply is read as untyped
     * Any.
     */
    @POST
    suspend fun post(@Url url: String, @Body params: Map<String, @JvmSuppressWildcards Any>): Response<Any>

    /**
     * Each map entry is sent as a form field, and the reply body is read as a String.
     */
    @FormUrlEncoded
    @POST
    suspend fun postForm(@Url url: String, @FieldMap map: Map<String, @JvmSuppressWildcards Any>): Response<String>

    /**
     * It sends the same form body as postForm, but with PUT.
     */
    @FormUrlEncoded
    @PUT
    suspend fun putForm(@Url url: String, @FieldMap map: Map<String, @JvmSuppressWildcards Any>): Response<String>

    @DELETE
    suspend fun delete(@Url url: String): Response<String>

    /**
     * The raw ResponseBody is returned unconverted; the caller has to consume or close it.
     */
    @GET
    suspend fun get(@Url url: String): Response<ResponseBody>

    @POST
    suspend fun postEvent(@Url url: String, @Body params: Map<String, @JvmSuppressWildcards Any?>): Response<Any>

    @POST
    suspend fun postWithHeaders(
        @Url url: String,
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Response<Any>

    @POST
    suspend fun postInvitation(@Url url: String, @Body body: Map<String, @JvmSuppressWildcards Any?>): Response<Any>

    @POST
    suspend fun sendEvent(@Url url: String, @Body params: Map<String, @JvmSuppressWildcards Any?>): Response<Any>

    // The calls of the repository helpers reaching the node as `apiManager` (o.IRepositoryCustomisationService),
    // `clientBuilder` and `eventApi()` (o.ApiService).
    @GET
    suspend fun fetch(
        @Url url: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>,
        @HeaderMap headers: Map<String, String>
    ): Response<Any>

    @POST
    suspend fun create(@Url url: String, @Body body: Map<String, @JvmSuppressWildcards Any>): Response<Any>

    @PUT
    suspend fun read(
        @Url url: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>,
        @HeaderMap headers: Map<String, String>
    ): Response<Any>

    @POST
    suspend fun write(
        @Url url: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>,
        @HeaderMap headers: Map<String, String>
    ): Response<Any>

    /**
     * It sends a multipart POST: the operation part first, then each list element as its own part.
     */
    @Multipart
    @POST
    suspend fun write(
        @Url url: String,
        @Part operation: MultipartBody.Part,
        @Part parts: List<MultipartBody.Part>
    ): Response<Any>

    @PUT
    suspend fun submit(
        @Url url: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>,
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>
    ): Response<Any>

    /**
     * The params map is the request body, while each extra entry is appended to the URL's query
     * string.
     */
    @POST
    suspend fun postWithParams(
        @Url url: String,
        @Body params: Map<String, @JvmSuppressWildcards Any>,
        @QueryMap extra: Map<String, @JvmSuppressWildcards Any?>
    ): Response<Any>

    @POST
    suspend fun sendRaw(@Url url: String, @Body params: Map<String, @JvmSuppressWildcards Any?>): Response<Any>

    /**
     * The payload entries go into the query string and the body map is the request body.
     */
    @POST
    suspend fun sendEventWithPayload(
        @Url url: String,
        @QueryMap payload: Map<String, @JvmSuppressWildcards Any>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<Any>

    /**
     * It has the same shape as sendEventWithPayload: payload as query parameters, body as the
     * request body.
     */
    @POST
    suspend fun sendEventBatch(
        @Url url: String,
        @QueryMap payload: Map<String, @JvmSuppressWildcards Any>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<Any>

    /**
     * This is the only relative path, resolved against the Retrofit base URL; because it returns
     * the parsed list directly, a non-2xx reply throws HttpException instead of being returned.
     */
    @GET("vault/entities")
    suspend fun fetchAll(): List<VaultEntityIndex>

    /**
     * When query is null, Retrofit leaves the search parameter out of the URL.
     */
    @GET
    suspend fun fetchRows(@Url url: String, @Query("search") query: String?): Page<Map<String, @JvmSuppressWildcards Any>>
}
