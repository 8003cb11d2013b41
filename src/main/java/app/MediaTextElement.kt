/*
 * Block element that carries an id, an optional AppScriptInfo action and a MediaTextConfig. Value
 * equality and hashing use all three.
 */
package app

import o.BlockElement
import com.prirero.android.models.AppScriptInfo
import common.MediaTextConfig

class MediaTextElement(private val idText: String, private val appInfo: AppScriptInfo?, private val listener: MediaTextConfig)
    : BlockElement(idText, appInfo) {
    override fun id(): String = idText

    override fun action(): AppScriptInfo? = appInfo

    fun config(): MediaTextConfig = listener

    /**
     * Two elements are equal only when both are MediaTextElement and id, action and config all
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaTextElement) return false

        if (id() != other.id()) return false
        if (action() != other.action()) return false
        if (config() != other.config()) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id().hashCode()
        // A null action contributes 0, so elements without an action still hash consistently with
        // equals.
        result = 31 * result + (action()?.hashCode() ?: 0)
        result = 31 * result + (config().hashCode())
        return result
    }

    override fun toString(): String {
        return "MediaTextElement(id=${id()}, action=${action()}, config=${config()})"
    }
}
