/*
 * Runs an email activation request in the background. The first parameter is sent as the email and
 * the second as the page, along with the default language and the app's branding and scheme. The
 * body is serialized to JSON bytes and posted to the email-activation endpoint. activate builds
 * and sends the body, checkResponse turns any unsuccessful reply into a BackEndException, and
 * parseResponse maps a successful body onto DsEmailActivationResponse. Serialization and transport
 * IOExceptions are both rethrown with the same connectivity message key.
 */
package o

import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.dto.ServiceErrorInfo
import com.prirero.android.models.ActivationInfo
import com.prirero.android.tasks.BackEndTask
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import java.util.HashMap
import okhttp3.Response

open class EmailActivationTask : BackEndTask<Any?, Void, DsEmailActivationResponse>() {
    companion object {
        /**
         * Read once when the companion is initialised and shared by every task instance; it
         * supplies the branding and scheme for each request.
         */
        private val appConfig = sample.current()
    }

    override fun doInBackground(vararg params: Any?): DsEmailActivationResponse {
        return activate(*params)
    }

    private fun activate(vararg params: Any?): DsEmailActivationResponse {
        // A null first parameter becomes an empty email rather than failing, but params must still
        // hold at least two entries because index 1 is read below.
        val email = params[0]?.toString() ?: ""
        val queryParams =
            hashMapOf<String, Any?>(
                "email" to email,
                "language" to LocaleProvider.defaultLanguage(),
                "branding" to appConfig.branding(),
                "scheme" to appConfig.scheme(),
                "page" to params[1],
            )
        val serializedBody =
            try {
                ObjectMapperFactory.getMapper().writeValueAsBytes(queryParams)
            } catch (e: IOException) {
                throw BackEndException("instantiation.activation_connectivity_problem", e)
            }

        val httpResponse: Response =
            try {
                val httpClient = JsonApiClient(ActivationEndpoints.emailActivation())
                httpClient.postBytes(serializedBody)
            } catch (e: IOException) {
                throw BackEndException("instantiation.activation_connectivity_problem", e)
            }

        return checkResponse(httpResponse)
    }

    private fun checkResponse(response: Response): DsEmailActivationResponse {
        if (response == null || !response.isSuccessful) {
            AppLogger.errorFormat("Error from DS. Status code: ${response.code}, status : ${response.message}")
            var errorResponseString: String? = null
            try {
                errorResponseString = response.body!!.string()
            } catch (e: IOException) {
                AppLogger.errorWithCause("Unable to get response string", e)
            }

            // An error code in the body takes priority over the HTTP status; if the body could not
            // be read, errorResponseString stays null and is passed on as is.
            val errorInfo = ServiceErrorInfo.fromErrorResponse(errorResponseString)
            val errorCode = errorInfo.errorCode
            if (errorCode != null) {
                AppLogger.errorFormat("Error from DS. 'error_code' = $errorCode, text = ${errorInfo.errorText}")
                // For example, a body error code of 2002 is reported as 1134 with the
                // email-not-found key, while an unlisted code such as 1800 is passed through
                // unchanged with the assistance key.
                when (errorCode.toInt()) {
                    1702 -> throw BackEndException(1702, "account.email.token_failed")
                    1707 -> throw BackEndException(1707, "account.email.unknown_email")
                    2002 -> throw BackEndException(1134, "instantiation.email_not_found")
                    else -> throw BackEndException(errorCode.toInt(), "instantiation.activation_assistance")
                }
            } else {
                // Without a body error code the HTTP status picks the code: 400 and 404 both use
                // the email-not-found key but with different codes, and any unlisted status falls
                // to 1132.
                when (response.code) {
                    400 -> throw BackEndException(1135, "instantiation.email_not_found")
                    404 -> throw BackEndException(1134, "instantiation.email_not_found")
                    500 -> throw BackEndException(1131, "instantiation.activation_assistance")
                    502 -> throw BackEndException(1133, "instantiation.activation_assistance")
                    504 -> throw BackEndException(1130, "instantiation.activation_assistance")
                    else -> throw BackEndException(1132, "instantiation.activation_assistance")
                }
            }
        }

        return parseResponse(response)
    }

    private fun parseResponse(serverResponse: Response): DsEmailActivationResponse {
        try {
            return ObjectMapperFactory.getMapper().readValue(serverResponse.body!!.bytes(), DsEmailActivationResponse::class.java)
        } catch (e: IOException) {
            AppLogger.logException(e)
            return DsEmailActivationResponse("", "", false, HashMap<String, ActivationInfo.Field>())
        }
    }
}
