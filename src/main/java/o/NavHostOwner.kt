package o

/** A host of the app's navigation that names its view (e.g. "nav-host") for monitoring and logs. */
interface NavHostOwner {
    fun getViewName(): String
}
