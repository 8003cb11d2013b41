/*
 * Fetches activation data over HTTP and exposes it as LiveData of NetworkResult. Each load call
 * builds a liveData block that runs sendRequest. sendRequest assembles fixed headers and
 * normalizes the URL against the base URL. It then emits Loading, posts on the IO dispatcher, and
 * emits either Success with the parsed body or Error. The companion's parsers turn JSON bodies
 * into typed responses through the shared object mapper.
 */
package o

import android.util.Log
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import app.AccountApiClient
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import java.net.URI

class RateBasedSampler : AccountApiClient(), ActivationDataSource {
    companion object {
        @JvmStatic
        fun parseDsPublicLoginExtraResponse(body: ResponseBody): DsPublicLoginExtraResponse {
            return ObjectMapperFactory.getMapper().readValue(
                body.byteStream(),
                DsPublicLoginExtraResponse::class.java
            )
        }

        @JvmStatic
        fun parseTplInvitationResponse(body: ResponseBody): TplInvitationResponse {
            return ObjectMapperFactory.getMapper().readValue(
                body.byteStream(),
                TplInvitationResponse::class.java
            )
        }

        @JvmStatic
        fun normalizeUrl(url: String): String {
            val fullUrl = if (url.startsWith("https://") || url.startsWith("http://")) {
                url
            } else {
                "${ApiConfig.getBaseUrl()}$url"
            }
            return URI(fullUrl).normalize().toString()
        }
    }

    /**
     * Both fields are mutable and are read only when run executes, so changes made before then
     * take effect.
     */
    class ViolationRunnable(var fragmentName: String, var mViolation: Violation) : Runnable {
        override fun run() {
            // FragmentStrictMode's penalty-death step: log the violation, then throw it on the host thread.
            Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $fragmentName", mViolation)
            throw mViolation
        }
    }

    override fun loadPublicApp(endpoint: String, branding: String, params: Map<String, String>) =
        liveData { sendRequest(endpoint, branding, params, ::parseDsPublicLoginExtraResponse) }

    override fun loadThirdPartyApp(endpoint: String, branding: String, params: Map<String, String>) =
        liveData { sendRequest(endpoint, branding, params, ::parseTplInvitationResponse) }

    suspend fun <T> LiveDataScope<NetworkResult<T>>.sendRequest(
        url: String,
        branding: String,
        headers: Map<String, String>,
        parser: (ResponseBody) -> T
    ) {
        // Insertion-ordered map of fixed headers; the session values are read once per request.
        val requestHeaders = linkedMapOf(
            "Accept" to "application/json",
            "Content-Type" to "application/json",
            "branding" to branding,
            "scheme" to AppSession.current().scheme(),
            "language" to LocaleProvider.defaultLanguage(),
            "deviceId" to AppSession.current().getUdidOrKey(),
        )
        // A malformed URL throws here, before Loading is emitted and outside the try, so it
        // surfaces from the liveData block rather than as Error.
        val request = JsonApiClient(normalizeUrl(url), requestHeaders)
        val localIp = linkedMapOf("localip" to NoOpRumMonitor.getLocalIpAddress())

        emit(NetworkResult.Loading)

        withContext(ioDispatcher) {
            // Declared outside the try so that an Error raised after a response arrived carries
            // its HTTP code; it stays null when post itself threw.
            var response: Response? = null
            try {
                response = request.post(headers, localIp)
                emit(NetworkResult.Success(handleResponse(response, parser)))
            } catch (e: Throwable) {
                emit(NetworkResult.Error(e, response?.code))
            }
        }
    }
}
