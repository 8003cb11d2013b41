package o

import com.prirero.android.models.AppScriptInfo

/**
 * An item that runs an app script when it is chosen (o.Attachment): its script and its id. Written from
 * Attachment, the one item of the tree built on it.
 */
abstract class AppScriptItem(id: String, action: AppScriptInfo?) {
    abstract fun scriptInfo(): AppScriptInfo?

    abstract fun itemId(): String
}
