package o

/**
 * [PageSource] backed by a [PageTable]; snapshots are built by converting every stored page.
 */
class PageTableSource<T>(
    private val state: PageTable<T>,
) : PageSource<T> {

    override fun <V : PageItem> createSnapshot(internal: PageConverter<T, V>): PageSnapshot {
        return convert(internal) as PageSnapshot
    }

    override fun <V : PageItem> createSnapshotState(internal: PageConverter<T, V>): PageSnapshotState {
        return convert(internal) as PageSnapshotState
    }

    /**
     * A stored page together with its metadata.
     */
    class PageEntry<T> private constructor(
        /**
         * The stored page payload.
         */
        val page: T,
        /**
         * Metadata created alongside the page.
         */
        var meta: EntryMetadata,
    ) {
        constructor(page: T) : this(page = page, meta = EntryMetadataFactory.create())

        /**
         * Returns true when page payload and metadata are equal.
         */
        override fun equals(other: Any?): Boolean {
            return other is PageEntry<*> && other.page == page && other.meta == meta
        }

        /**
         * Returns a hash code derived from page payload and metadata.
         */
        override fun hashCode(): Int {
            return 31 * (page?.hashCode() ?: 0) + meta.hashCode()
        }
    }

    /**
     * Table of stored pages keyed by index.
     */
    class PageTable<T> {
        /**
         * Limit passed on to every snapshot.
         */
        var limit: Int = 300

        /**
         * Stored pages keyed by index.
         */
        val pages: MutableMap<Int, PageEntry<T>> = LinkedHashMap()

        /**
         * Returns true when limit and page map are equal.
         */
        override fun equals(other: Any?): Boolean {
            return other is PageTable<*> && other.limit == limit && other.pages == pages
        }

        /**
         * Returns a hash code derived from limit and page entries.
         */
        override fun hashCode(): Int {
            return 31 * 31 * limit + pages.hashCode()
        }
    }

    /**
     * Builds a snapshot in which every page is mapped by [converter] and paired with its metadata.
     */
    private fun <V : PageItem> convert(converter: PageConverter<T, V>): PageTableSnapshot<V> {
        return PageTableSnapshot<V>(
            state.pages.mapValues { (_, value) ->
                converter.mapping().invoke(value.page) to value.meta
            },
            state.limit,
            0,
        )
    }

    /**
     * Returns true when another instance wraps an equal table.
     */
    override fun equals(other: Any?): Boolean {
        return other is PageTableSource<*> && other.state == state
    }

    /**
     * Returns a hash code derived from the wrapped table.
     */
    override fun hashCode(): Int {
        return state.hashCode()
    }
}
