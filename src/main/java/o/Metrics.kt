package o

interface Metrics {
    /**
     * Extends BaseContract.Presenter, so implementers carry that contract alongside these two
     * event callbacks.
     */
    interface Listener : BaseContract.Presenter {
        fun onEvent()
        fun onEvent(screen: String)
    }

    interface Navigator : BaseContract.View, BaseContract.Host {
        fun showAccountLoginFragment()
        fun showErrorDialog(
            title: String,
            message: String,
            positiveButtonLabel: String
        )

    }

    /**
     * Each side's edge is returned as a Float.
     */
    fun top(): Float
    fun bottom(): Float
    fun left(): Float
    fun right(): Float
}
