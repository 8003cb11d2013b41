package shared

import com.prirero.android.models.AppScriptInfo

abstract class FeedItem protected constructor(
    /**
     * The unique identifier of this item.
     */
    open val id: String,
    open val action: AppScriptInfo?
) {

    /**
     * Items built this way have no action.
     */
    constructor(id: String) : this(id, null)

    /**
     * Base versions ignore their arguments and return this item unchanged.
     */
    open fun update(key: String): FeedItem = this
    open fun update(value: Any, key: String): FeedItem = this

    /**
     * Returns whether the id of this item equals the given one.
     *
     * @param rowId The other id to compare to.
     * @return True if they are the same, false otherwise.
     */
    open fun matches(rowId: String): Boolean {
        return id == rowId
    }
}
