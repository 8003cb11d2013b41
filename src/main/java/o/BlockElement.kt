package o

import com.prirero.android.models.AppScriptInfo

/** An element of a feed block: its id and the app script it runs when used. */
abstract class BlockElement(private val id: String, private val action: AppScriptInfo?) {
    open fun id(): String = id

    open fun action(): AppScriptInfo? = action

    /** Whether this element or one nested in it has [id]. */
    open fun containsId(id: String): Boolean = id() == id

    fun matches(elementId: String): Boolean = containsId(elementId)

    /** This element without [id]: null when it is [id] itself. */
    open fun remove(id: String): BlockElement? = if (id() == id) null else this

    /** This element updated by [data] (an app script's result or an inline block) at [idPath]. */
    open fun update(data: Any, idPath: String): BlockElement = this
}

/** A video of a feed block; the home feed plays the first visible one whose url is set. */
class VideoComponent(id: String, val videoUrl: String?, action: AppScriptInfo?) : BlockElement(id, action)

/** A live stream of a feed block; played like [VideoComponent]. */
class StreamComponent(id: String, val streamUrl: String?, action: AppScriptInfo?) : BlockElement(id, action)
