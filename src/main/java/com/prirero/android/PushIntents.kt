package com.prirero.android

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import app.EventRemovalHandler
import com.acura.travelhq.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.AppComponents
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.EventMonitor
import shared.NavDocStore

/**
 * The intents of pushes that PrireRoActivity takes: a removed current event's dialog and the screen
 * after it (EventRemovalHandler's actions, from its decoder), and a tapped notification (NotificationHelper.createBuilder's
 * action), which switches to its event and runs its app script or its scheduled notification's function URLs there.
 */
internal object PushIntents {

    const val NOTIFICATION_ACTION = "com.prirero.android.notification"

    /** Handles [intent] when it is one of these; true when it was. */
    fun route(activity: PrireRoActivity, intent: Intent): Boolean {
        val action = intent.action ?: return false
        when {
            action == EventRemovalHandler.dialogAction() && intent.hasExtra("InAppDialog.title") -> {
                AlertDialog.Builder(activity)
                    .setTitle(intent.getStringExtra("InAppDialog.title"))
                    .setMessage(intent.getStringExtra("InAppDialog.body"))
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
            action == EventRemovalHandler.navigationAction() && intent.hasExtra("Navigation.destId") -> {
                val options = NavOptions.Builder()
                if (intent.getBooleanExtra("Navigation.popToRoot", false)) options.setPopUpTo(R.id.nav_graph, true)
                activity.navigator.navigate(intent.getIntExtra("Navigation.destId", 0), null, options.build())
            }
            action == NOTIFICATION_ACTION && intent.hasExtra("event_id") -> openNotification(activity, intent)
            else -> return false
        }
        return true
    }

    /**
     * Waits for the home of the event being opened, over which a notification's targets run. An event with a bar has its
     * home once the bar has opened its first tab there (a target before it would stand under that tab), or its offline home.
     */
    suspend fun awaitHome(navigator: NavController) {
        navigator.currentBackStackEntryFlow.first { it.destination.id == R.id.fragment_offline_home || it.destination.id == R.id.fragment_home
            && (it.arguments?.get("nav_doc") != null || NavDocStore.instance.navDocs().values.none { doc -> doc["navtype"] == "navigation_bar_nav" }) }
    }

    private fun openNotification(activity: PrireRoActivity, intent: Intent) {
        val eid = intent.getStringExtra("event_id") ?: return
        val pid = intent.getStringExtra("person_id") ?: return
        val script = IntentCompat.getSerializableExtra(intent, "app_script", AppScriptInfo::class.java)
        val urls = intent.getStringArrayListExtra("notification_urls").orEmpty()
        val repository = AppComponents.eventRepository()
        activity.lifecycleScope.launch {
            val event = withContext(Dispatchers.IO) { repository.findEvent(eid, pid) } ?: return@launch
            if (!repository.hasEvent() || repository.event.appEIDPID != event.appEIDPID) {
                // The event is switched to as the event list does it: its sync makes it the active event and opens its home,
                // over which its targets run (a navigation before it would go with the screens the home replaces).
                activity.navigator.navigate(SyncFragment.openSync(event.actCode, SyncParams.openedFromEventList(false), null))
                awaitHome(activity.navigator)
            }
            repository.cancelOnEvent(event, object : EventMonitor.Listener {
                override fun onEventActive(event: PrireRoEvent) {
                    script?.let { NotificationHelper.runAppScript(it, null, null) }
                    for (url in urls) {
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                            Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", url)
                        )
                    }
                }
            })
        }
    }
}
