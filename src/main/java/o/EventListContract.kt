package o

/**
 * The contract for Event List.
 */
interface EventListContract : AnimationSolver {

    val lastSyncTimestamp: Long

    /**
     * View is responsible for showing and hiding views for Event list screen.
     */
    interface View {

        fun showEventList()

        fun hideView()

        fun showError(message: String)

        fun showFingerprintDialogOnResume(shouldShow: Boolean)

        fun disableFingerprintAuth()
    }

    /**
     * Presenter for the Event list screen.
     */
    interface Presenter {

        fun onStart()

        fun onStop()

        fun onQueryChanged(query: String)
    }
}
