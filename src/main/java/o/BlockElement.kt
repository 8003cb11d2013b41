package o

import com.prirero.android.models.AppScriptInfo

/** An element of a feed block: its id and the app script it runs when used. */
abstract class BlockElement(private val id: String, private val action: AppScriptInfo?) {
    open fun id(): String = id

    open fun action(): AppScriptInfo? = action
}

/** A video of a feed block; the home feed plays the first visible one whose url is set. */
class VideoComponent(id: String, val videoUrl: String?, action: AppScriptInfo?) : BlockElement(id, action)

/** A live stream of a feed block; played like [VideoComponent]. */
class StreamComponent(id: String, val streamUrl: String?, action: AppScriptInfo?) : BlockElement(id, action)
