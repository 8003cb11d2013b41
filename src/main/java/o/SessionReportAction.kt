package o

import com.prirero.android.models.AppScriptInfo

internal class SessionReportAction(
    private val onReport: (sessionId: String, sdkVersion: AppScriptInfo) -> Unit,
    private val task: LongTask,
    private val item: LongTask.ScriptEntry,
    private val state: BooleanState<Boolean>
) : () -> Unit {
    override fun invoke() {
        BackgroundEventTracking.write(state, false)
        onReport(task.id(), item.scriptInfo)
    }
}
