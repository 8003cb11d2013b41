package o

/**
 * Stand-in for the app's router (ServiceLocator.getRouter(), FragmentPresenter.router), which the tree names but does
 * not hold: its only call is [flush], made before a removed event's dialog and navigation are shown. It holds no
 * routes, so flushing drops nothing.
 */
class Router {

    fun flush() {
    }
}
