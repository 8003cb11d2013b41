/*
 * Lets UI functions show a navigation route. It navigates in place when the caller's activity is
 * at least resumed, and otherwise brings PrireRoActivity forward carrying the route as extras.
 */
package com.prirero.android.functions

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.PrireRoActivity
import androidx.navigation.NavDirections
import common.logError

abstract class UIPrireRoFunction : PrireRoFunction() {

    open fun addTopFragment(caller: Fragment, fragmentRoute: NavDirections) {

        try {

            // A missing activity or lifecycle counts as not resumed, so the intent path is taken.
            val topView = caller.activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) ?: false

            if (topView) {
                NavHostFragment.findNavController(caller).navigate(fragmentRoute)
            } else {

                // Otherwise PrireRoActivity is brought forward with the route's action id and
                // arguments as extras.
                val intent = Intent(caller.context, PrireRoActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.putExtra("NAV_DIRECTIONS_ID", fragmentRoute.actionId)
                intent.putExtra("NAV_DIRECTIONS_BUNDLE", fragmentRoute.arguments)

                // With no context, nothing is started and nothing is logged.
                caller.context?.startActivity(intent)
            }

        } catch (e: Exception) {
            // Any navigation or start failure is logged and swallowed, so callers get no signal.
            e.logError()
        }
    }
}
