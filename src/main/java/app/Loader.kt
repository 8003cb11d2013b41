package app

interface Loader {
    interface Factory<T> {
        fun create(data: T, builder: LoaderContext) : Loader
    }

    suspend fun load(): LoadResult
}
