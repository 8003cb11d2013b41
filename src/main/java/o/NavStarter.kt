package o

import android.os.Bundle
import com.acura.travelhq.R
import com.prirero.android.NavDirectionsType
import com.prirero.android.models.navdoc.NavDoc

class NavStarter(
	@JvmField val tracker: NavTracker,
	@JvmField val router: NavRouter,
	@JvmField val history: NavHistory
) : Runnable {

	override fun run() {
		router.onNavigate()

		val items = history.items
	}

	/**
	 * Home arguments: no back button, isHome set.
	 */
	class ToHomeRoute(doc: NavDoc) : FragmentRoute {
		override val actionId = R.id.to_fragment_home
		override val arguments = buildArguments(doc, isBeforeStart = false, wrapScrollView = true, showNavBack = false, isHome = true)
	}

	/**
	 * Carries no arguments.
	 */
	class OfflineHomeRoute : FragmentRoute {
		override val actionId = R.id.to_fragment_offline_home
		override val arguments = Bundle(0)
	}

	class DocRoute(doc: NavDoc, isBeforeStart: Boolean, showNavBack: Boolean) : FragmentRoute {
		override val actionId = doc.getNavDirectionsType().actionId
		override val arguments = buildArguments(doc, isBeforeStart, wrapScrollView = true, showNavBack = true, isHome = false)
	}

	companion object {
		/**
		 * Pops to an existing home destination, sets the title, clears home's back stack, then
		 * pushes home with animations and home arguments; the order matters because each step acts
		 * on the stack the previous one left.
		 */
		@JvmStatic
		fun navigateHome(host: NavHost, navController: NavController, doc: NavDoc) {
			navController.findAction(R.id.fragment_home, true)?.let {
				navController.popTo(it)
			}

			val navDirectionsType = doc.getNavDirectionsType()

			navigateWithTitle(host, navController, navDirectionsType, R.id.fragment_home)

			navController.clearBackStack(R.id.fragment_home)

			navController.navigate(R.id.to_fragment_home, ActionRoute(
				R.id.fragment_home,
				NavOptionsBuilder().apply {
					enterAnim = 2130772000
					exitAnim = 2130772001
					popEnterAnim = 2130772000
					popExitAnim = 2130772001
				}.build(),
				buildArguments(doc, isBeforeStart = false, wrapScrollView = true, showNavBack = false, isHome = true)
			))
		}

		@JvmStatic
		fun navigateWithTitle(host: NavHost, navController: NavController, navDirectionsType: NavDirectionsType, actionId: Int) {
			val action = NavActionBuilder(host)
			action.destinationId = actionId
			// No arguments, so only the destination and the title label are applied.
			action.arguments = null
			action.label = navDirectionsType.title
			navController.navigate(action)
		}

		@JvmStatic
		fun buildArguments(doc: NavDoc, isBeforeStart: Boolean = false, wrapScrollView: Boolean = true, showNavBack: Boolean = true, isHome: Boolean = false): Bundle {
			return BundleUtils.bundleOf(
				"nav_doc" to doc,
				"is_before_start" to isBeforeStart,
				"with_toolbar" to wrapScrollView,
				"fullscreen" to doc.isFullscreen(),
				"show_nav_back" to showNavBack,
				"is_home" to isHome
			)
		}

		/**
		 * Pops back to fragment_home, keeping it, without saving state of the popped entries.
		 */
		@JvmStatic
		fun homeOptions(): NavOptions {
			return NavOptionsBuilder().apply {
				popUpToId = R.id.fragment_home
				popUpToRoute = null
				popUpToInclusive = false
				popUpToSaveState = false
				enterAnim = 2130772000
				exitAnim = 2130772001
				popEnterAnim = 2130772000
				popExitAnim = 2130772001
			}.build()
		}

		/**
		 * Same as homeOptions but targets fragment_offline_home.
		 */
		@JvmStatic
		fun offlineHomeOptions(): NavOptions {
			return NavOptionsBuilder().apply {
				popUpToId = R.id.fragment_offline_home
				popUpToRoute = null
				popUpToInclusive = false
				popUpToSaveState = false
				enterAnim = 2130772000
				exitAnim = 2130772001
				popEnterAnim = 2130772000
				popExitAnim = 2130772001
			}.build()
		}
	}
}
