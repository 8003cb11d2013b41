package app

import coil.fetch.FetchResult as LoadResult
import coil.request.Options as LoaderContext

interface Loader {
    interface Factory<T> {
        fun create(data: T, builder: LoaderContext) : Loader
    }

    suspend fun load(): LoadResult
}
