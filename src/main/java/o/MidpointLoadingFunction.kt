/*
 * Returns start plus half of (end − start − write), using integer division: start 100, end 300 and
 * write 50 give 175.
 */
package o

internal object MidpointLoadingFunction : (LoadingTimer, ViewLoadingTimer.ViewLoadingInfo) -> Int {

    override fun invoke(timer: LoadingTimer, viewLoadingInfo: ViewLoadingTimer.ViewLoadingInfo): Int {
        return timer.start() + (timer.end() - timer.start() - viewLoadingInfo.write()) / 2
    }
}
