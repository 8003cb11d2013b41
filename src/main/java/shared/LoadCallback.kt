package shared

/** What runs once something the screen waited for has loaded (the agenda's filters). */
fun interface LoadCallback {
    fun call()
}
