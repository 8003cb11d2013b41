/*
 * Callback that first clears the shared Boolean state, then passes the task's id and the entry's
 * scriptInfo to onReport.
 */
package o

import androidx.compose.runtime.MutableState
import com.prirero.android.models.AppScriptInfo

internal class SessionReportAction(
    private val onReport: (sessionId: String, sdkVersion: AppScriptInfo) -> Unit,
    private val task: LongTask,
    private val item: LongTask.ScriptEntry,
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = false
        onReport(task.id(), item.scriptInfo)
    }
}
