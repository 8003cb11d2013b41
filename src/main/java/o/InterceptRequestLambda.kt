/*
 * Fetches an intercepted WebView request through the app's own HTTP layer and turns the outcome
 * into a WebResourceResponse, or null. The request method picks the path: a POST to an
 * upload-photo URL is sent as a multipart photo upload, other POSTs and PUTs go to the mapper with
 * the intercepted body and headers, and every other method goes to onGET. A successful body is
 * read as UTF-8 text. JSON bodies are passed to the scripts executor before being returned, image
 * subtypes yield null, and errors are logged.
 */
package o

import o.sample as AppContextHolder
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import java.io.File
import java.io.IOException
import kotlin.text.Charsets
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

internal suspend fun interceptRequest(
    mimeType: String,
    pageUrl: String,
    requestUrl: String,
    request: WebResourceRequest,
    webView: RequestInterceptingWebView,
    payload: RequestInterceptingWebView.InterceptedRequest?,
    holder: RequestInterceptingWebView.ClientImpl,
): WebResourceResponse? {
    // The async block is awaited at once, so the request runs sequentially, and the blocking
    // execute call below holds this coroutine's thread.
    val result =
        coroutineScope {
            async {
                when (request.method) {
                    "POST" -> {
                        val p = payload ?: return@async null
                        if (request.url.lastPathSegment == "upload-photo") {
                            // Needs an attached activity holding at least one file URI; otherwise
                            // this line throws.
                            val imageUri =
                                holder.outer
                                    .getActivity()
                                    ?.fileUris
                                    ?.get(0)!!
                            val filePath =
                                UriPathResolver.getFilePath(
                                    AppContextHolder.getAppContext(),
                                    imageUri,
                                )
                            val file = File(filePath)
                            val requestBody =
                                MultipartBody.Builder()
                                    .setType(MultipartBody.FORM)
                                    .addFormDataPart(
                                        "photo",
                                        file.name,
                                        file.asRequestBody("image/jpeg".toMediaType()),
                                    )
                                    .build()
                            val uploadPhotoApiRequest =
                                Request.Builder()
                                    .url(requestUrl)
                                    .post(requestBody)
                                    .build()
                            val response =
                                GlobalState.getHttpClient().newCall(uploadPhotoApiRequest).execute()
                            // A failed response is closed here because its body is never read, and
                            // its HTTP status goes into the Error.
                            return@async if (response.isSuccessful) {
                                NetworkResult.Success(response.body!!)
                            } else {
                                response.close()
                                NetworkResult.Error(
                                    IOException("Error while trying to upload the profile image"),
                                    response.code,
                                )
                            }
                        }

                        with(webView.getMapper()) { onPOST(requestUrl, p.body, p.headers) }
                    }
                    "PUT" -> {
                        // This runs before the payload check, so a PUT whose URL contains the
                        // active event's eid syncs profiles even when the request then ends as
                        // null.
                        holder.outer.getEvent().event?.let { activeEvent ->
                            if (requestUrl.contains(activeEvent.eid)) {
                                holder.outer.getTracker().syncPeopleProfiles()
                            }
                        }
                        val p = payload ?: return@async null
                        with(webView.getMapper()) { onPUT(requestUrl, p.body, p.headers) }
                    }
                    else ->
                        with(webView.getMapper()) {
                            onGET(requestUrl, payload?.headers ?: emptyMap())
                        }
                }
            }.await()
        }

    if (result is NetworkResult.Success<*>) {
        val body = result.data as ResponseBody
        // The whole body is read and closed here, even for image types that later return null.
        val content = body.byteStream().bufferedReader(Charsets.UTF_8).use { it.readText() }

        val mime = body.contentType()?.subtype ?: return null

        // For example, a content type of application/json; charset=utf-8 has the subtype json.
        return when (mime) {
            "png", "gif", "jpeg", "svg" -> null
            "json" ->
                ObjectMapperFactory.getMapper()
                    .readValue(content, Map::class.java)
                    .let { GlobalState.getAppScriptsExecutor().handleEvents(it!!) }
                    .let { WebResourceResponse(mimeType, "UTF-8", content.byteInputStream()) }
            else -> WebResourceResponse(mimeType, "UTF-8", content.byteInputStream())
        }
    }

    // Any non-null result that is not a Success is treated as an Error here.
    if (result == null) return null
    result as NetworkResult.Error

    // Logs both URLs and the HTTP code, then the method returns null.
    AppLogger.error(
        result.exception,
        "Unable to process url: \n $pageUrl \n $requestUrl,\n error code: ${result.httpCode}",
    )

    return null
}
