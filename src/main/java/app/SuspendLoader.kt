package app

interface SuspendLoader {
    suspend fun load(): LoadResult

    /**
     * Builds a loader for one source with its request options.
     */
    interface Factory {
        fun create(state: LoadSource, printer: RequestOptions): SuspendLoader
    }
}
