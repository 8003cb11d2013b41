/*
 * Logs out of the active event: when an event is held, it loads that event's accounts and revokes
 * each non-empty invitation token. Once every revoke has reported back, by success or error, it
 * processes the event through the repository and opens the event list. Control flows from execute
 * through revokeInvitationToken and a shared callback into revokeActivation, and then into
 * showEventList.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.acura.travelhq.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import java.util.concurrent.atomic.AtomicInteger
import app.EventRepository
import o.AppLogger
import o.DeltaHandler
import o.InvitationTokenRevoker
import o.ServiceLocator

internal class LogoutFunction(
    private val repository: EventRepository = ServiceLocator.eventRepository(),
    private val scope: CoroutineScope = ServiceLocator.appScope,
) : PrireRoFunction() {

    /**
     * Does nothing when the repository holds no event. Otherwise the work runs on the scope, so
     * execute returns before any revoke or navigation.
     */
    override fun execute(fragment: Fragment) {
        if (repository.hasEvent()) {
            scope.launch {
                // Read from the service locator's repository and captured once, so every later
                // callback deactivates this same event.
                val activeEvent = activeEvent
                repository.getEvent()
                val accounts = repository.loadAccounts(activeEvent.actCode)
                // Accounts holding an invitation token get it revoked before the event is deactivated.
                if (accounts.any { !it.token.isNullOrEmpty() }) {
                    // The event is deactivated once, after every revoke call has reported back.
                    val pendingRevokes = AtomicInteger(accounts.count { !it.token.isNullOrEmpty() })
                    revokeInvitationToken(accounts, InvitationTokenRevoker(fragment.viewLifecycleOwner), object : DeltaHandler.RevokeCallback {
                        override fun onRevokeSuccess() {
                            // With two tokens, the first callback takes the count from 2 to 1, and
                            // the second takes it to 0 and deactivates, once, on whichever thread
                            // it runs.
                            if (pendingRevokes.decrementAndGet() == 0) revokeActivation(fragment, activeEvent)
                        }

                        // A failed revoke is logged but still counted, so one error does not stall
                        // logout.
                        override fun onRevokeError(code: Int?) {
                            AppLogger.error("Revoke invitation token error: $code")
                            if (pendingRevokes.decrementAndGet() == 0) revokeActivation(fragment, activeEvent)
                        }
                    })
                } else {
                    revokeActivation(fragment, activeEvent)
                }
            }
        }
    }

    /**
     * Revokes only accounts with a non-empty token. The caller's counter must match this count, or
     * deactivation fires early or never.
     */
    fun revokeInvitationToken(
        accounts: List<DBAccount>,
        revoker: DeltaHandler.TokenRevoker,
        callback: DeltaHandler.RevokeCallback,
    ) {
        accounts.forEach { account ->
            val token = account.token
            if (!token.isNullOrEmpty()) {
                revoker.revokeToken(account, callback)
            }
        }
    }

    /**
     * Skips emissions equal to the previous list.
     */
    val accounts: Flow<List<DBAccount>>
        get() = repository.database.eventDao().observeAccounts().distinctUntilChanged()

    val activeEvent: PrireRoEvent
        get() = ServiceLocator.eventRepository().event

    fun showEventList(fragment: Fragment) {
        val navController = NavHostFragment.findNavController(fragment)
        val destination = EventListFragment.newInstance(backToMainOnSelect = false)
        parameters?.let {
            // Copied into a LinkedHashMap, which is Serializable and keeps the entry order.
            destination.arguments.putSerializable("params", LinkedHashMap(it))
        }

        navController.navigate(
            destination,
            NavOptions.Builder()
                .setPopUpTo(R.id.nav_graph, true)
                .build(),
        )
    }

    /**
     * It is reached from execute's coroutine or from a revoke callback, so it launches on the
     * scope itself.
     */
    private fun revokeActivation(fragment: Fragment, activeEvent: PrireRoEvent) {
        scope.launch {
            // The event stops being the active one as its data is removed.
            repository.process(activeEvent)
            showEventList(fragment)
        }
    }
}
