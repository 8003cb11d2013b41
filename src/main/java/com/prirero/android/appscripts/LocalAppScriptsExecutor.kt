/*
 * Runs app-script requests through local navigation actions and returns each action's result map,
 * or null. Both entry points first require a loaded event and an enabled configuration. They then
 * resolve a NavigationActionType from the script path and build the matching action. Each action
 * receives the current event, the script info and the translator. Any exception is logged and
 * turned into null. The home-launcher case re-enters the flow with an open-document request and
 * passes that result on to HomeLauncherAction, while source loads are handled only for morsel
 * visibility.
 */
package com.prirero.android.appscripts

import com.prirero.android.appscripts.custom.navigationaction.ComposePostAction
import com.prirero.android.appscripts.custom.navigationaction.EditProfileAction
import com.prirero.android.appscripts.custom.navigationaction.HomeLauncherAction
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.appscripts.custom.navigationaction.OpenAgendaAction
import com.prirero.android.appscripts.custom.navigationaction.OpenContactsAction
import com.prirero.android.appscripts.custom.navigationaction.OpenDocumentAction
import com.prirero.android.appscripts.custom.navigationaction.OpenNewMeetingAction
import com.prirero.android.appscripts.custom.navigationaction.OpenOnlineDocumentAction
import com.prirero.android.appscripts.custom.navigationaction.ScannerAction
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import app.EventRepository
import o.AppDependencies
import o.ConfigurationManager
import o.AppLogger
import o.Translator
import shared.NavDocStore

/**
 * Only the configuration manager has to be supplied; the event repository and the translator
 * default to instances taken from AppDependencies.
 */
class LocalAppScriptsExecutor(
    val configurationManager: ConfigurationManager,
    val repository: EventRepository = AppDependencies.eventRepository(),
    val trHelper: Translator = AppDependencies.trHelper()
) {
    /**
     * Returns null in several cases: no event is loaded, the configuration is disabled, the path
     * maps to no action type, a home-launcher prerequisite is missing, or the chosen action
     * throws.
     */
    fun executeAppScriptFlowLocally(appScriptInfo: AppScriptInfo): Map<String, Any>? {
        // Local execution only runs once an event is loaded and the configuration allows it
        if (repository.hasEvent() && configurationManager.isEnabled()) {
            // An unrecognized path ends here, before any action is built or any exception handling
            // is set up.
            val navigationActionType = NavigationActionType.from(appScriptInfo.path) ?: return null
            // runCatching catches any exception an action throws, logs it in onFailure, and
            // getOrNull then yields null instead of propagating the error to the caller.
            return runCatching {
                when (navigationActionType) {
                    NavigationActionType.MorselVisibility -> {
                        val action = MorselVisibilityAction()
                        action.handleAppScript(
                            repository.event,
                            appScriptInfo,
                            trHelper
                        )
                    }
                    NavigationActionType.OpenNewMeeting -> {
                        val action = OpenNewMeetingAction()
                        action.handleAppScript(
                            repository.event,
                            appScriptInfo,
                            trHelper
                        )
                    }
                    NavigationActionType.ComposePost -> {
                        val action = ComposePostAction()
                        action.handleAppScript(
                            repository.event,
                            appScriptInfo,
                            trHelper
                        )
                    }
                    NavigationActionType.EditProfile -> {
                        val action = EditProfileAction()
                        action.handleAppScript(
                            repository.event,
                            appScriptInfo,
                            trHelper
                        )
                    }
                    NavigationActionType.OpenDocument -> {
                        val action = OpenDocumentAction()
                        action.handleAppScript(
                            repository.event,
                            appScriptInfo,
                            trHelper
                        )
                    }
                    NavigationActionType.OpenOnlineDocument -> {
                        val action = OpenOnlineDocumentAction()
                        action.handleAppScript(
                            repository.event,
                            appScriptInfo,
                            trHelper
                        )
                    }
                    NavigationActionType.HomeLauncher -> {
                        // runCatching is inline, so this return leaves executeAppScriptFlowLocally
                        // itself with null, not just the lambda, and nothing is logged.
                        val homeNavConfig = findHomeNavConfig() ?: return null
                        // toMutableMap makes a new map, so adding the source key does not write
                        // into the map held by NavDocStore.
                        val launcherParams = homeNavConfig.toMutableMap()
                        // Marks the document request as coming from the home launcher
                        launcherParams["source"] = "home-launcher"
                        // Re-enters this method with an open-document request built from the
                        // launcher params, so the event and configuration checks run again. A null
                        // result ends the whole call with null.
                        val launcherResult =
                            executeAppScriptFlowLocally(
                                AppScriptInfo.fromPathAndParams(
                                    "actions/open-document",
                                    launcherParams
                                )
                            ) ?: return null
                        // Two result shapes are accepted. If the result has a "response" map, that
                        // map is used. Otherwise the params of the first element of an "events"
                        // list are used, so {"events":[{"params":{"a":1}}]} gives {"a":1}. If
                        // neither shape matches, responseParams is null and HomeLauncherAction is
                        // still built with it.
                        val responseParams: Map<String, Any>? =
                            launcherResult["response"] as? Map<String, Any>
                                ?: (launcherResult["events"] as? List<Map<String, Any>>)?.firstOrNull()
                                    ?.get("params") as? Map<String, Any>
                        val action =
                            HomeLauncherAction(
                                responseParams,
                                ThemeHelper.getInstance()
                            )
                        action.handleAppScript(
                            repository.event,
                            appScriptInfo,
                            trHelper
                        )
                    }
                    NavigationActionType.Scanner -> {
                        // The scanner config is the nav doc stored under a fixed key. A missing
                        // entry passes null to ScannerAction. A value that is not a map throws
                        // inside runCatching, so the call logs the exception and returns null.
                        val scannerConfig =
                            NavDocStore.instance.navDocs()["nav_bcx_scan"] as Map<String, Any>?

                        val action = ScannerAction(scannerConfig)
                        action.handleAppScript(
                            repository.event,
                            appScriptInfo,
                            trHelper
                        )
                    }
                    NavigationActionType.OpenAgenda -> {
                        val action = OpenAgendaAction()
                        action.handleAppScript(
                            repository.event,
                            appScriptInfo,
                            trHelper
                        )
                    }
                    NavigationActionType.OpenContacts -> {
                        val action = OpenContactsAction()
                        action.handleAppScript(
                            repository.event,
                            appScriptInfo,
                            trHelper
                        )
                    }
                }
            }.onFailure { t ->
                AppLogger.log("Exception in localAppScriptExecution: $t")
            }.getOrNull() as Map<String, Any>?
        }

        return null
    }

    /**
     * Follows eventSettings["home-launcher"], then its "item" map, then that item's "fp_ext_id"
     * string, and uses that string as the key into the nav docs. Any missing or wrongly typed step
     * yields null; the returns inside let leave this function, because let is inline.
     */
    private fun findHomeNavConfig(): Map<String, Any>? {
        val launcherSettings = repository.event.eventSettings["home-launcher"]
            as? Map<String, Any>

        return launcherSettings?.let {
            val item = it["item"] as? Map<String, Any> ?: return null
            val itemExtId = item["fp_ext_id"] as? String ?: return null
            NavDocStore.instance.navDocs()[itemExtId] as Map<String, Any>?
        }
    }

    /**
     * Being inline and reified, the function can cast the action's result to the caller's T; a
     * result of any other type becomes null through as?. Unlike the app-script flow, this path
     * also passes the configuration manager to the action.
     */
    inline fun <reified T> executeSourceLoadLocally(appScriptInfo: AppScriptInfo): T? {
        if (repository.hasEvent() && configurationManager.isEnabled()) {
            val navigationActionType = NavigationActionType.from(appScriptInfo.path) ?: return null
            return runCatching {
                when (navigationActionType) {
                    NavigationActionType.MorselVisibility -> {
                        val action = MorselVisibilityAction()
                        action.handleSourceLoad(
                            repository.event,
                            appScriptInfo,
                            trHelper,
                            configurationManager
                        )
                    }
                    else -> {
                        // Every type other than MorselVisibility returns null from the whole
                        // function without building an action, because this return is non-local
                        // inside the inline runCatching.
                        return null
                    }
                }
            }.onFailure { t ->
                AppLogger.log("Exception in executeSourceLoadLocally: $t")
            }.getOrNull() as? T
        }
        // Reached only when no event is loaded or the configuration is disabled.
        return null
    }
}
