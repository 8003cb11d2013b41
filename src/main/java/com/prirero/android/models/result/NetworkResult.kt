package com.prirero.android.models.result

/** Outcome of a call to the event platform: its data, its failure (with the HTTP code when one came back), or still loading. */
sealed class NetworkResult<out T> {

    data class Success<out T>(val data: T) : NetworkResult<T>()

    data class Error<out T>(val exception: Throwable, val httpCode: Int? = null) : NetworkResult<T>()

    object Loading : NetworkResult<Nothing>()
}
