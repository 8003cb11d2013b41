package com.prirero.android.fragments.sync

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.EventActivationManager
import com.acura.travelhq.R
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.ActCodeEventCollector
import o.AppLogger
import o.Translator
import shared.NavDocStore

/**
 * The work of the sync screen (job 12): joins the event of the screen's activation code (an installed event's code
 * selects it again) through [EventActivationManager], makes it the app's event (its values, texts, theme and nav docs)
 * and opens its home; a failure returns to the screen the code came from. An event torn down later is announced with
 * [INTENT_TEARDOWN_EVENT] (with [INTENT_TEARDOWN_EVENT_TO_LANDING] when no event is left), which PrireRoActivity receives.
 */
class SyncActivationUseCase(
    private val fragment: SyncFragment,
    private val manager: EventActivationManager = EventActivationManager(),
) {

    fun start() {
        val arguments = fragment.requireArguments()
        val collector = ActCodeEventCollector(
            clearCookies = false, // the cookies of the event left behind are removed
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
        EventActivationManager.showEvent(event)
        EventActivationManager.showEventI18n(event)
        EventActivationManager.storeTheme(event.theme)
        NavDocStore.getInstance().setAllNavs(event.allNavs)
        fragment.lifecycleScope.launch {
            EventActivationManager.putEventKeys(event, mutableMapOf())
            withContext(Dispatchers.Main) {
                NavHostFragment.findNavController(fragment)
                    .navigate(R.id.to_fragment_home, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
            }
        }
    }

    private fun onError(error: Throwable, httpCode: Int?) {
        AppLogger.error(error, "Event activation failed ($httpCode)")
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            Toast.makeText(fragment.requireContext(), Translator.instance.translate("instantiation.activation_failed"), Toast.LENGTH_LONG).show()
            NavHostFragment.findNavController(fragment).popBackStack()
        }
    }

    companion object {
        const val INTENT_TEARDOWN_EVENT = "SyncActivationUseCase.INTENT_TEARDOWN_EVENT"
        const val INTENT_TEARDOWN_EVENT_TO_LANDING = "SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING"
    }
}
