/*
 * Returns end minus write: end 300 and write 50 give 250.
 */
package o

internal object RemainingLoadingFunction : (LoadingTimer, ViewLoadingTimer.ViewLoadingInfo) -> Int {

    override fun invoke(timer: LoadingTimer, viewLoadingInfo: ViewLoadingTimer.ViewLoadingInfo): Int {
        return timer.end() - viewLoadingInfo.write()
    }
}
