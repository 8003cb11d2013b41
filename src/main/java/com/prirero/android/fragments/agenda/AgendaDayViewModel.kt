package com.prirero.android.fragments.agenda

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import kotlinx.coroutines.flow.Flow

/**
 * The rows of one agenda day ([AgendaDayFragment]): pages from [SessionsPagingSource], starting at the day's
 * [firstPage]; a refresh starts over with the search and filters the [agendaProvider] holds then.
 */
class AgendaDayViewModel(
    agendaProvider: AgendaProvider,
    firstPage: Map<String, Any?>,
    isInOfflineMode: Boolean,
) : ViewModel() {

    @Suppress("UNCHECKED_CAST")
    val flow: Flow<PagingData<BaseAgendaRowInfo>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) {
            SessionsPagingSource(agendaProvider, firstPage as Map<String, Any>, isInOfflineMode)
        }.flow.cachedIn(viewModelScope)

    class Factory(
        private val agendaProvider: AgendaProvider,
        private val firstPage: Map<String, Any?>,
        private val isInOfflineMode: Boolean,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            AgendaDayViewModel(agendaProvider, firstPage, isInOfflineMode) as T
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
