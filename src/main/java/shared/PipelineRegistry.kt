/*
 * Holds ordered lists of interceptors, mappers, keyers, fetcher factories and decoder factories.
 * The nested Builder copies a registry's lists into mutable ones and produces a new registry from
 * them on build. map chains the mappers in list order, so each mapper sees the previous one's
 * output. newFetcher and newDecoder scan their factories from a start index and also return the
 * matching index. Passing that index plus one to a later call continues the search past the
 * factory that matched.
 */
package shared

class PipelineRegistry private constructor(
    internal val interceptors: List<Interceptor>,
    internal val mappers: List<Pair<Mapper<out Any, *>, Class<out Any>>>,
    val keyers: List<Pair<Keyer<out Any>, Class<out Any>>>,
    internal val fetcherFactories: List<Pair<Fetcher.Factory<out Any>, Class<out Any>>>,
    internal val decoderFactories: List<Decoder.Factory>
) {

    /**
     * With all lists empty, map returns its input unchanged, and newFetcher and newDecoder return
     * null.
     */
    constructor() : this(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())

    /**
     * Runs [data] through every mapper whose type accepts it; a null result keeps the current value.
     */
    fun map(data: Any, options: Options): Any {
        var mapped = data
        val list = mappers
        val size = list.size
        for (i in 0 until size) {
            val (mapper, type) = list[i]
            // The check uses the current value's class, so once a mapper changes the value's type,
            // later mappers are tested against the new type. isAssignableFrom also lets a mapper
            // registered for a supertype match subclasses.
            if (type.isAssignableFrom(mapped.javaClass)) {
                @Suppress("UNCHECKED_CAST")
                val result = (mapper as Mapper<Any, *>).map(mapped, options)
                if (result != null) {
                    mapped = result
                }
            }
        }
        return mapped
    }

    /**
     * Returns the first fetcher created at or after [startIndex], together with its factory index.
     */
    fun newFetcher(data: Any, options: Options, loader: Loader, startIndex: Int): Pair<Fetcher, Int>? {
        val size = fetcherFactories.size
        // A startIndex at or beyond size makes the range empty, so the result is null. A negative
        // startIndex makes the list access throw.
        for (i in startIndex until size) {
            val (factory, type) = fetcherFactories[i]
            if (type.isAssignableFrom(data.javaClass)) {
                @Suppress("UNCHECKED_CAST")
                val fetcher = (factory as Fetcher.Factory<Any>).create(data, options)
                // A factory whose type matches but which returns null is skipped, and the search
                // moves on to the next index.
                if (fetcher != null) {
                    return fetcher to i
                }
            }
        }
        return null
    }

    /**
     * Returns the first decoder created at or after [startIndex], together with its factory index.
     */
    fun newDecoder(result: FetchResult, options: Options, startIndex: Int): Pair<Decoder, Int>? {
        val size = decoderFactories.size
        // Decoder factories carry no type filter, so each one from startIndex on is asked in turn
        // until one returns a decoder.
        for (i in startIndex until size) {
            val decoder = decoderFactories[i].create(result, options)
            if (decoder != null) {
                return decoder to i
            }
        }
        return null
    }

    class Builder {
        private val interceptors: MutableList<Interceptor>
        internal val mappers: MutableList<Pair<Mapper<out Any, *>, Class<out Any>>>
        internal val keyers: MutableList<Pair<Keyer<out Any>, Class<out Any>>>
        val fetcherFactories: MutableList<Pair<Fetcher.Factory<out Any>, Class<out Any>>>
        val decoderFactories: MutableList<Decoder.Factory>

        constructor() {
            interceptors = ArrayList()
            mappers = ArrayList()
            keyers = ArrayList()
            fetcherFactories = ArrayList()
            decoderFactories = ArrayList()
        }

        /**
         * toMutableList makes new lists, so adding to this builder leaves the source registry's
         * lists unchanged.
         */
        constructor(registry: PipelineRegistry) {
            interceptors = registry.interceptors.toMutableList()
            mappers = registry.mappers.toMutableList()
            keyers = registry.keyers.toMutableList()
            fetcherFactories = registry.fetcherFactories.toMutableList()
            decoderFactories = registry.decoderFactories.toMutableList()
        }

        fun build(): PipelineRegistry {
            return PipelineRegistry(
                CollectionUtils.toImmutableList(interceptors),
                CollectionUtils.toImmutableList(mappers),
                CollectionUtils.toImmutableList(keyers),
                CollectionUtils.toImmutableList(fetcherFactories),
                CollectionUtils.toImmutableList(decoderFactories)
            )
        }
    }
}
