package o

/** The navigation entries NavStarter's run reads. */
interface NavHistory {
	val items: List<Any?>
}
