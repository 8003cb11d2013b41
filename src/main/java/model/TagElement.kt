package model

import o.BlockElement
import com.prirero.android.models.AppScriptInfo
import o.TagConfig

/**
 * @param id id
 * @param action action
 * @param config config
 */
class TagElement(
    private val id: String,
    private val action: AppScriptInfo?,
    private val config: TagConfig
) : BlockElement(id, action) {
    /**
     * @return id
     */
    override fun id(): String {
        return id
    }

    /**
     * @return action
     */
    override fun action(): AppScriptInfo? {
        return action
    }

    /**
     * @return config
     */
    fun config(): TagConfig {
        return config
    }

    /**
     * Two elements are equal when their [id], [action] and [config] are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TagElement) return false
        if (id() != other.id()) return false
        if (action() != other.action()) return false
        if (config() != other.config()) return false
        return true
    }

    /**
     * Returns a hash code built from [id], [action] and [config].
     */
    override fun hashCode(): Int {
        var result = id().hashCode()
        result = 31 * result + (action()?.hashCode() ?: 0)
        result = 31 * result + config().hashCode()
        return result
    }

    /**
     * Returns string representation including its [id], [action] and [config] values.
     */
    override fun toString(): String {
        return "TagElement(id=${id()}, action=${action()}, config=${config()})"
    }
}
