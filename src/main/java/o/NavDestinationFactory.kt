package o

import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import com.acura.travelhq.R
import com.prirero.android.NavDirectionsType

/**
 * Puts a nav doc's screen into the nav graph under a bottom-bar tab's id (PresentNavFunction), and gives the
 * options a tab is opened with: animated when navigation animations are on, plain when they are off.
 */
object NavDestinationFactory {
    fun addDestination(provider: NavigatorProvider, graph: NavGraph, type: NavDirectionsType, id: Int) {
        val destination = provider.getNavigator(FragmentNavigator::class.java).createDestination()
        destination.id = id
        destination.setClassName(type.fragmentName)
        graph.addDestination(destination)
    }

    fun enabledNavOptions(): NavOptions = NavOptions.Builder()
        .setLaunchSingleTop(true)
        .setEnterAnim(R.anim.nav_default_enter_anim)
        .setExitAnim(R.anim.nav_default_exit_anim)
        .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
        .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
        .build()

    fun disabledNavOptions(): NavOptions = NavOptions.Builder()
        .setLaunchSingleTop(true)
        .build()
}
