/*
 * Navigates to the event list screen using the direction supplied by EventListFragment, attaching
 * a copy of this function's parameters when there are any.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.android.eventlist.EventListFragment;

import java.util.LinkedHashMap;

import androidx.navigation.NavDirections;

public class OpenEventsListFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment frg) {
        NavDirections direction = EventListFragment.navDirection();

        if (getParameters() != null) {
            // Copying into a LinkedHashMap gives a Serializable value that keeps the source
            // iteration order. It travels in the direction's arguments under the key params.
            direction.getArguments().putSerializable("params", new LinkedHashMap<>(getParameters()));
        }
        NavController navController = NavHostFragment.findNavController(frg);
        navController.navigate(direction);
    }
}
