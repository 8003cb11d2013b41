/*
 * Coil-style fetcher: factories build loaders whose suspending `load` returns a `FetchResult`.
 */
package app

import coil.fetch.FetchResult
import coil.request.Options

interface Loader {
    interface Factory<T> {
        fun create(data: T, builder: Options) : Loader
    }

    suspend fun load(): FetchResult
}
