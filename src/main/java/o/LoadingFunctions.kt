/*
 * read returns ElapsedLoadingFunction, so callers invoking its result get timer.start(); the
 * midpoint and remaining functions are held as fields of the same function type.
 */
package o

internal object LoadingFunctions {

    private val midpointFunction: (LoadingTimer, ViewLoadingTimer.ViewLoadingInfo) -> Int = MidpointLoadingFunction

    private val remainingFunction: (LoadingTimer, ViewLoadingTimer.ViewLoadingInfo) -> Int = RemainingLoadingFunction

    private val loadingFunction: (LoadingTimer, ViewLoadingTimer.ViewLoadingInfo) -> Int = ElapsedLoadingFunction

    fun read(): (LoadingTimer, ViewLoadingTimer.ViewLoadingInfo) -> Int {
        return loadingFunction
    }
}
