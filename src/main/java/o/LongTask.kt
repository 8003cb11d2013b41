package o

import com.prirero.android.models.AppScriptInfo

/** A session that can be reported on (o.SessionReportAction): its id, and each script entry its report runs. */
class LongTask(private val id: String) {
    fun id(): String = id

    /** One script of the session's report. */
    class ScriptEntry(val scriptInfo: AppScriptInfo)
}
