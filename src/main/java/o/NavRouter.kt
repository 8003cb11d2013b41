package o

/** What NavStarter's run hands a navigation to: told when it starts. */
interface NavRouter {
	fun onNavigate()
}
