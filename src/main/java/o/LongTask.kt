package o

import com.prirero.android.models.AppScriptInfo

/**
 * A reportable task of a session (o.SessionReportAction reports its [id] with one entry's script;
 * o.AddLongTaskMatcher matches the type).
 */
open class LongTask(private val id: String) {
    fun id(): String = id

    /** One of the task's entries: the app script it runs. */
    class ScriptEntry(val scriptInfo: AppScriptInfo)
}
