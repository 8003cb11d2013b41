package com.prirero.android.fragments.sync

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.EventActivationManager
import app.EventLockManager
import com.acura.travelhq.R
import com.prirero.android.NavDirectionsType
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.ActCodeEventCollector
import o.AppLogger
import o.NavDestinationFactory
import o.NavStarter
import o.Translator
import shared.NavDocStore

/**
 * The work of the sync screen: joins the event of the screen's activation code (an installed event's code
 * selects it again) through [EventActivationManager], makes it the app's event (its values, texts, theme and nav docs)
 * and opens its home; a failure returns to the screen the code came from (the landing page when none is left). An event torn down later is announced with
 * [INTENT_TEARDOWN_EVENT] (with [INTENT_TEARDOWN_EVENT_TO_LANDING] when no event is left), which PrireRoActivity receives.
 */
class SyncActivationUseCase(
    private val fragment: SyncFragment,
    private val manager: EventActivationManager = EventActivationManager(),
) {

    fun start() {
        val arguments = fragment.requireArguments()
        val collector = ActCodeEventCollector(
            keepCookies = false, // the cookies of the event left behind are removed
            accessManager = manager,
            actCode = fragment.activationCode,
            onError = ::onError,
            hasTwoFactorAuth = true, // the synced event becomes the active one
            isUserAuthOperation = false,
            onEvent = ::onEvent,
            typeStyle = arguments.getString(SyncFragment.ARG_PAX_FIELD),
            querySubtenant = arguments.getString(SyncFragment.ARG_PAX_VALUE),
        )
        fragment.lifecycleScope.launch { collector.invoke(this) }
    }

    private fun onEvent(event: PrireRoEvent) {
        open(event, fragment.lifecycleScope, NavHostFragment.findNavController(fragment))
        // The joined event's lock is asked for, as an installed event's is at a start (PrireRoActivity.openInstalledEvent)
        fragment.activity?.supportFragmentManager?.let(EventLockManager::showLockIfNeeded)
    }

    private fun onError(error: Throwable, httpCode: Int?) {
        AppLogger.error(error, "Event activation failed ($httpCode)")
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            val context = fragment.context ?: return@launch // the screen is gone (the user left it): nothing to show or leave
            Toast.makeText(context, Translator.instance.translate("instantiation.activation_failed"), Toast.LENGTH_LONG).show()
            val navController = NavHostFragment.findNavController(fragment)
            // back to the page the code came from; a page that cleared the way back (the event-login page) leaves the landing page
            if (navController.previousBackStackEntry != null) navController.popBackStack()
            else navController.navigate(R.id.fragment_landing, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        }
    }

    companion object {
        /** Makes [event] the app's event (its values, texts, theme and nav docs) and opens its home (also at a start with an installed event); the job ends with its home shown. */
        fun open(event: PrireRoEvent, scope: CoroutineScope, navController: NavController): Job {
            EventActivationManager.showEvent(event)
            EventActivationManager.showEventI18n(event)
            EventActivationManager.storeTheme(event.theme)
            NavDocStore.getInstance().setAllNavs(event.allNavs)
            return scope.launch {
                EventActivationManager.putEventKeys(event, mutableMapOf())
                withContext(Dispatchers.Main) {
                    // An event with a bar: its home starts blank (a tab of the event before may stand under it) and the bar opens
                    // its first tab. One without: its home shows its first nav doc (the home doc's own id is hidden).
                    val docs = NavDocStore.getInstance().navDocs().values
                    val home = docs.firstOrNull()?.takeIf { docs.none { it["navtype"] == "navigation_bar_nav" } }
                        ?.let { ObjectMapperFactory.getMapper().convertValue(it, NavDoc::class.java) }
                    NavDestinationFactory.addDestination(navController.navigatorProvider, navController.graph, home?.navDirectionsType ?: NavDirectionsType.UNKNOWN, R.id.fragment_home)
                    val options = NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()
                    if (home == null) navController.navigate(R.id.to_fragment_home, null, options) else navController.navigate(NavStarter.ToHomeRoute(home), options)
                }
            }
        }

        const val INTENT_TEARDOWN_EVENT = "SyncActivationUseCase.INTENT_TEARDOWN_EVENT"
        const val INTENT_TEARDOWN_EVENT_TO_LANDING = "SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING"
    }
}
