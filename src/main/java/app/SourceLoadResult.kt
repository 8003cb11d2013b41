/*
 * Carries a loaded source, an optional tag and the data source it came from, with equality over
 * all three.
 */
package app

import coil.decode.DataSource

class SourceLoadResult(
    val attached: LoadSource,
    private val tag: String?,
    val source: DataSource
) : LoadResult() {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            // The data source is compared by reference, while hashCode uses its own hashCode.
            other is SourceLoadResult -> attached == other.attached && tag == other.tag && source === other.source
            else -> false
        }
    }

    override fun hashCode(): Int {
        return 31 * (31 * attached.hashCode() + (tag?.hashCode() ?: 0)) + source.hashCode()
    }
}
