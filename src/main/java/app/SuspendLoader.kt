package app

import coil.fetch.FetchResult as LoadResult
import coil.decode.ImageSource as LoadSource
import coil.request.Options as RequestOptions

interface SuspendLoader {
    suspend fun load(): LoadResult

    /**
     * Builds a loader for one source with its request options.
     */
    interface Factory {
        fun create(state: LoadSource, printer: RequestOptions): SuspendLoader
    }
}
