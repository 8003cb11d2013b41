package o

/**
 * Contract of the screen that hosts a sub-view (the branding input is attached to its view).
 */
interface HostContract {
    interface View : BaseContract.View
}
