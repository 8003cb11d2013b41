/*
 * A navigation host fragment that adds ChromeCustomTabsNavigator to its controller's navigators
 * and reports the view name "nav-host".
 */
package com.prirero.android

import android.content.Context
import androidx.navigation.NavHostController
import androidx.navigation.NavigatorProvider
import androidx.navigation.plusAssign
import androidx.navigation.fragment.NavHostFragment

import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator

import o.NavHostOwner

class PrireRoNavHostFragment : NavHostFragment(), NavHostOwner {
    
    override fun onCreateNavHostController(navHostController: NavHostController) {
        super.onCreateNavHostController(navHostController)
        // super runs first so the default navigators exist. With no attached context, the custom
        // tabs navigator is not registered.
        context?.let {
            navHostController.navigatorProvider += ChromeCustomTabsNavigator(it)
        }
    }

    override fun getViewName(): String = "nav-host"
}
