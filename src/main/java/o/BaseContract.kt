package o

/**
 * The base of the app's view/presenter contracts (home of BaseContract in o, app and common, and of BaseMvp): the
 * roles a contract's nested interfaces extend. They declare nothing of their own.
 */
interface BaseContract {
    interface View
    interface Presenter
    interface BaseView
    interface BaseActions
    interface BaseCallback
    interface BaseCallbacks
    interface Listener
    interface Observer
    interface Host
    interface MvpView
    interface EventTracker
    interface ComponentView
    interface ScreenView
}
