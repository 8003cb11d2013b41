package com.prirero.android.eventlist

import androidx.navigation.fragment.NavHostFragment
import androidx.room.withTransaction

internal class BackPressHandler(
    private val fragment: EventListFragment,
    private val model: EventListViewModel,

) {
    suspend operator fun invoke() {
        val navHandle = NavHostFragment.findNavController(fragment)
        // Missing arguments count as not opened from the event lock.
        val openFromLock = fragment.arguments?.getBoolean("openEventListFromEventLock", false) ?: false
        val repository = EventListViewModel.getEventRepository(model)
        val result = repository.database.withTransaction { repository.database.eventDao().getActiveEvent() }
        // No active event to go back to finishes the activity. Otherwise the event lock is closed first when the
        // list was opened from it.
        if (result == null) {
            fragment.requireActivity().finishAfterTransition()
        } else {
            if (openFromLock) {
                EventListViewModel.closeEventLock(fragment.parentFragmentManager)
            }
            navHandle.popBackStack()
        }
    }
}
