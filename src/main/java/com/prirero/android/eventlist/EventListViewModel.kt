package com.prirero.android.eventlist

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.EventRepository
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import common.EventListAction
import o.EventsData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import androidx.lifecycle.asFlow

/**
 * The event list: the installed events ([events], the active one on its own card) and the invitations the
 * signed-in accounts hold ([rows]), and the removal of events and accounts.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class EventListViewModel(
    private val eventRepository: EventRepository,
    private val autoInstall: Boolean,
) : ViewModel() {

    /** What the list asks its screen to do (install the one invitation of the one account). */
    val actionEvents = MutableSharedFlow<EventListAction>(extraBufferCapacity = 8)

    private val dao get() = eventRepository.database.eventDao()

    val accounts: LiveData<List<DBAccount>> = dao.observeAccounts().asLiveData()

    val events: LiveData<List<PrireRoEvent>> = dao.observeEvents().asLiveData()

    val activeEvent: LiveData<PrireRoEvent?> = events.map { list -> list.firstOrNull { it.isActiveEvent } }

    private val reloads = MutableStateFlow(0)

    /** The rows below the card: the other installed events, then the invitations not installed yet. */
    val rows: LiveData<EventsData?> = reloads.flatMapLatest {
        combine(
            EventRowsFlow(EventListRowsFlow(dao.observeEvents()), this),
            InvitationFlow(dao.observeAccounts(), this),
        ) { installed, invited -> EventRowsCombiner()(installed, invited) }
    }.asLiveData()

    /** Reads the accounts' invitations again. */
    fun reload() {
        reloads.value++
    }

    fun removeEvent(event: PrireRoEvent) {
        viewModelScope.launch(Dispatchers.IO) { eventRepository.deleteEvent(event) }
    }

    fun removeAccountClicked(account: DBAccount) {
        viewModelScope.launch(Dispatchers.IO) { RemoveAccountClicked(this@EventListViewModel, account).execute() }
    }

    /** Where an event stands in time, as the list groups and filters it (a header row keeps its status' name). */
    enum class EventTimeStatus {
        SELECTED, TESTING, CURRENT, UPCOMING, PAST, UNKNOWN;

        companion object {
            @JvmStatic
            fun fromKey(key: String): EventTimeStatus = values().firstOrNull { it.name.equals(key, ignoreCase = true) } ?: UNKNOWN
        }
    }

    class Factory(private val repository: EventRepository, private val autoInstall: Boolean) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = EventListViewModel(repository, autoInstall) as T
    }

    companion object {
        @JvmStatic
        fun getEventRepository(model: EventListViewModel): EventRepository = model.eventRepository

        @JvmStatic
        fun getRepository(model: EventListViewModel): EventRepository = model.eventRepository

        /**
         * The invitations [account] holds, or null when it has no token or the call fails. A third-party account holds no
         * token: its form (kept as its credentials) is sent to its provider's endpoint again, which answers its invitations.
         */
        @JvmStatic
        suspend fun fetchInvitations(model: EventListViewModel, account: DBAccount): InvitationResponse? {
            if (account.type == DBAccount.Type.ThirdPartyClient && account.endpoint != null) return withContext(Dispatchers.Main) {
                o.ServiceLocator.activationModel().activateViaThirdPartyLogin(account.endpoint, account.branding.orEmpty(),
                    account.credentials.mapValues { it.value.toString() }).asFlow().first { it !is NetworkResult.Loading }
            }.let { (it as? NetworkResult.Success)?.data }
            val token = account.token ?: return null
            return (model.eventRepository.fetchInvitations(token) as? NetworkResult.Success)?.data
        }

        @JvmStatic
        suspend fun getInvitations(model: EventListViewModel, account: DBAccount): InvitationResponse? = fetchInvitations(model, account)

        @JvmStatic
        fun isAutoInstallEnabled(model: EventListViewModel): Boolean = model.autoInstall

        /** Closes the event lock the list was opened from (its sheet or dialog). */
        @JvmStatic
        fun closeEventLock(fragmentManager: FragmentManager) {
            fragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
        }
    }
}
