/*
 * Loads a FetchResult through a suspend call, with a factory creating loaders from an ImageSource
 * and Options.
 */
package app

import coil.fetch.FetchResult
import coil.decode.ImageSource
import coil.request.Options

interface SuspendLoader {
    suspend fun load(): FetchResult

    interface Factory {
        fun create(state: ImageSource, printer: Options): SuspendLoader
    }
}
