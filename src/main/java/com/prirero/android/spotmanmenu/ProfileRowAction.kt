package com.prirero.android.spotmanmenu

import androidx.navigation.fragment.findNavController
import com.prirero.android.eventlist.EventListFragment

/** The profile row's "other events" tap (written from its caller, SpotManListContent): opens the event list. */
internal class ProfileRowAction(private val fragment: SpotManMenuComposeFragment) : () -> Unit {

    override fun invoke() = fragment.findNavController().navigate(EventListFragment.navDirection())
}
