/*
 * Attachment is a list item carrying display text, an icon URL and an optional script action, and
 * it passes its string id and action up to AppScriptItem. Equality, hashing and toString all take
 * the id into account along with the other fields.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

class Attachment private constructor(
    val title: String?,
    val subtitle: String?,
    val iconUrl: String?,
    @JvmField val action: AppScriptInfo?,
    private val id: String
) : AppScriptItem(id, action) {

    /**
     * Each call draws a fresh random UUID, so two attachments built here from identical fields
     * still compare unequal.
     */
    constructor(title: String?, subtitle: String?, iconUrl: String?, action: AppScriptInfo?) : this(
        title,
        subtitle,
        iconUrl,
        action,
        UUID.randomUUID().toString()
    )

    override fun scriptInfo(): AppScriptInfo? {
        return action
    }

    override fun itemId(): String = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Attachment) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (iconUrl != other.iconUrl) return false
        if (action != other.action) return false
        if (itemId() != other.itemId()) return false

        return true
    }

    /**
     * Nullable fields hash through Kotlin's Any?.hashCode(), which gives 0 for null, so a null
     * title or action does not throw.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + itemId().hashCode()
        return result
    }

    override fun toString(): String {
        return "Attachment(title=$title, subtitle=$subtitle, iconUrl=$iconUrl, action=$action, id=${itemId()})"
    }
}
