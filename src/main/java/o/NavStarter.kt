/*
 * Builds and performs navigation between app screens. Route classes and buildArguments pack a
 * NavDoc and display flags into a Bundle under fixed keys, and destination fragments read them
 * back. navigateHome resets the back stack to the home screen before navigating there again, and
 * the options helpers give the same animations for moving to home or offline home.
 */
package o

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavHost
import androidx.navigation.NavOptions
import com.acura.travelhq.R
import com.prirero.android.NavDirectionsType
import com.prirero.android.fragments.LoadingFragment
import com.prirero.android.models.navdoc.NavDoc

class NavStarter(
	@JvmField val tracker: NavTracker,
	@JvmField val router: NavRouter,
	@JvmField val history: NavHistory
) : Runnable {

	/**
	 * Tells the router a navigation is starting; the history items are read here but not passed
	 * on.
	 */
	override fun run() {
		router.onNavigate()

		val items = history.items
	}

	class ToHomeRoute(doc: NavDoc) : NavDirections {
		override val actionId = R.id.to_fragment_home
		override val arguments = buildArguments(doc, isBeforeStart = false, wrapScrollView = true, showNavBack = false, isHome = true)
	}

	class OfflineHomeRoute : NavDirections {
		override val actionId = R.id.to_fragment_offline_home
		override val arguments = Bundle(0)
	}

	/**
	 * The destination comes from the doc's type, not from a fixed action, so one route class
	 * serves every doc type.
	 */
	class DocRoute(doc: NavDoc, isBeforeStart: Boolean, showNavBack: Boolean) : NavDirections {
		override val actionId = doc.getNavDirectionsType().fragmentDestination
		override val arguments = buildArguments(doc, isBeforeStart, wrapScrollView = true, showNavBack = showNavBack, isHome = false)

		init {
			// The loading dialog reads its own arguments: the doc's title over the progress bar.
			if (doc.getNavDirectionsType() == NavDirectionsType.LoadingNav) arguments.putAll(LoadingFragment.loadingArgs(false, doc.title))
		}
	}

	companion object {
		@JvmStatic
		fun navigateHome(host: NavHost, navController: NavController, doc: NavDoc) {
			navController.popBackStack(R.id.fragment_home, false)

			val navDirectionsType = doc.getNavDirectionsType()

			navigateWithTitle(host, navController, navDirectionsType, R.id.fragment_home)

			navController.clearBackStack(R.id.fragment_home)

			navController.navigate(R.id.to_fragment_home,
				buildArguments(doc, isBeforeStart = false, wrapScrollView = true, showNavBack = false, isHome = true),
				NavOptions.Builder()
					.setEnterAnim(2130772000)
					.setExitAnim(2130772001)
					.setPopEnterAnim(2130772000)
					.setPopExitAnim(2130772001)
					.build())
		}

		@JvmStatic
		fun navigateWithTitle(host: NavHost, navController: NavController, navDirectionsType: NavDirectionsType, actionId: Int) {
			// No arguments: only the destination's title label is applied (the type's fragment name).
			navController.graph.findNode(actionId)?.label = navDirectionsType.fragmentName
		}

		@JvmStatic
		fun buildArguments(doc: NavDoc, isBeforeStart: Boolean = false, wrapScrollView: Boolean = true, showNavBack: Boolean = true, isHome: Boolean = false): Bundle {
			return bundleOf(
				"nav_doc" to doc,
				"is_before_start" to isBeforeStart,
				"with_toolbar" to wrapScrollView,
				"fullscreen" to doc.isFullscreen(),
				"show_nav_back" to showNavBack,
				"is_home" to isHome
			)
		}

		@JvmStatic
		fun homeOptions(): NavOptions {
			return NavOptions.Builder()
				.setPopUpTo(R.id.fragment_home, false, false)
				.setEnterAnim(2130772000)
				.setExitAnim(2130772001)
				.setPopEnterAnim(2130772000)
				.setPopExitAnim(2130772001)
				.build()
		}

		@JvmStatic
		fun offlineHomeOptions(): NavOptions {
			return NavOptions.Builder()
				.setPopUpTo(R.id.fragment_offline_home, false, false)
				.setEnterAnim(2130772000)
				.setExitAnim(2130772001)
				.setPopEnterAnim(2130772000)
				.setPopExitAnim(2130772001)
				.build()
		}
	}
}
