/*
 * Runs the script in info and shows its parent-note result in the navigation UI, or removes the
 * parent link when the nav document hides it. If the executor yields a result locally, that result
 * becomes a one-item flow. Otherwise the flow starts at AppScriptFlowStart. The stream then passes
 * through AppScriptFlowCatch, AppScriptFlowEach and AppScriptFlowMapNotNull before ParentInfoFlow
 * converts each item.
 */
package o

import app.NoteNavController
import com.prirero.android.appscripts.AppScriptFlowCatch
import com.prirero.android.appscripts.AppScriptFlowEach
import com.prirero.android.appscripts.AppScriptFlowMapNotNull
import com.prirero.android.appscripts.AppScriptFlowStart
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

class NoteParentInfoLoader(
    private val info: AppScriptInfo,
    private val deps: NoteNavController,
) {

    // run script and await results
    suspend fun load() {
        val executor = AppScriptsExecutorProvider.getAppScriptsExecutor()
        execute(executor)
    }

    private suspend fun execute(executor: AppScriptsExecutor) {
        val type = NoteParentInfoType()
        val simpleSource = executor.localAppScriptsExecutor.executeAppScriptFlowLocally(info)
        executor.espressoIdlingResource
        val source = simpleSource?.let { flowOf(it) } ?: flow(AppScriptFlowStart(executor, info))
        val scriptResults = source
            .catch(AppScriptFlowCatch(null, executor))
            .onEach(AppScriptFlowEach(executor, null))
        // The integrity check runs on every converted item, and flowOn moves this and all upstream
        // work onto the executor's dispatcher.
        ParentInfoFlow(AppScriptFlowMapNotNull(scriptResults), type)
            .onEach { AppScriptExecutionLambda(executor).invoke(Unit) }
            .flowOn(executor.dispatcher)
            .firstOrNull()
            ?.let { parentInfo ->
                NoteNavController.normalizeActions(parentInfo)
                // firstOrNull stops the flow after one item; with none, the UI is left unchanged.
                // navDoc and getNavUi() must be non-null here.
                if (deps.navDoc!!.hideSessionLink()) {
                    deps.getNavUi()!!.removeNoteParent()
                } else {
                    deps.getNavUi()!!.showNoteParent(
                        parentInfo.title,
                        parentInfo.actions
                    )
                }
            }
    }

}
