/*
 * Serves the three password calls of the account API through one private helper. Each public
 * method only names its parameters and the class the answer is read into; call builds the request
 * from the endpoint and those parameters and runs it off the main thread. It returns a
 * ResultLiveData that first holds Loading, then Success with the parsed answer or Error.
 */
package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import o.AppCoroutines
import app.AccountApiClient
import common.Endpoint
import common.RemoteUrlLoader
import common.ResultLiveData
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Response

/** The password calls, posted to the account API (as AccountNetworkDataSource does for the account calls). */
class PasswordNetworkDataSource : AccountApiClient(), PasswordDataSource {

    override fun resetPassword(endpoint: Endpoint, email: String, appSchemeId: String, appBranding: String) =
        call(endpoint, mapOf("email" to email, "scheme" to appSchemeId, "branding" to appBranding),
            DsAccountLoginPasswordRecoveryResponse::class.java)

    override fun checkPasswordStrength(endpoint: Endpoint, password: String) =
        call(endpoint, mapOf("password" to password), DsAccountLoginPasswordCheckResponse::class.java)

    override fun changePassword(endpoint: Endpoint, token: String, newPassword: String) =
        call(endpoint, mapOf("token" to token, "password" to newPassword), DsAccountLoginRecoveryResponse::class.java)

    /**
     * Returns at once; the result arrives later, as each state is emitted from the coroutine.
     */
    private fun <T> call(endpoint: Endpoint, params: Map<String, Any?>, type: Class<T>): LiveData<out NetworkResult<T>> {
        val dataState = ResultLiveData<NetworkResult<T>>()
        AppCoroutines.scope.launch {
            // Loading goes out before the network work starts, so observers can show progress.
            dataState.emit(NetworkResult.Loading)
            dataState.emit(withContext(ioDispatcher) {
                var response: Response? = null
                try {
                    response = RemoteUrlLoader.execute(endpoint.buildRequest(params))
                    NetworkResult.Success(handleResponse(response, { ObjectMapperFactory.getMapper().readValue(it.bytes(), type) }))
                } catch (t: Throwable) {
                    // The code is null when execute threw before any response came back.
                    NetworkResult.Error(t, response?.code)
                }
            })
        }
        return dataState
    }
}
