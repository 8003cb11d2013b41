/*
 * Loading function whose value is simply timer.start(); the view info is ignored.
 */
package o

internal object ElapsedLoadingFunction : (LoadingTimer, ViewLoadingTimer.ViewLoadingInfo) -> Int {

    override fun invoke(timer: LoadingTimer, viewLoadingInfo: ViewLoadingTimer.ViewLoadingInfo): Int {
        return timer.start()
    }
}
