/*
 * Pops the navigation back stack to the home fragment, keeping home on the stack, and reports any
 * failure, such as a missing nav host or a non-string nav_id, to AppLogger.
 */
package com.prirero.android.functions

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.acura.travelhq.R
import o.AppLogger

/**
 * PrireRo function that pops the navigation back stack to the home fragment.
 * Params:
 * - nav_id
 */
class ShowNavFunction : UIPrireRoFunction() {

    override fun execute(frg: Fragment) {
        try {

            var didNavigateBack = false

            val params = parameters

            // A non-String value here throws ClassCastException, which the catch below reports.
            val navIdParam = params["nav_id"] as String?
            val navId =
                if (!TextUtils.isEmpty(navIdParam)) {
                    navIdParam
                } else {
                    params[""]
                }

            val navController = NavHostFragment.findNavController(frg)

            // Returns false and leaves the stack unchanged when home is not on it.
            if (navController.popBackStack(R.id.fragment_home, false, false)) {
                didNavigateBack = true
            }

            if (didNavigateBack) {
                navController.currentBackStackEntry
            }
        } catch (e: Exception) {
            AppLogger.report(e)
        }

    }

}
