package common

import app.ActivationView

/**
 * The activation list page: one button a way in when the activation info has several pages; a button opens
 * its page (app.ActivationListPresenter, also named ActivationListPagePresenter and, with its view, ActivationListContract).
 */
interface ActivationListPageContract {
    interface PageView : ActivationView {
        /** A button labelled [label] that opens the page of [activationType], number [activationPageIndex]. */
        fun addButton(label: String?, activationType: String, activationPageIndex: Int)
    }

    interface Presenter {
        /** Adds the pages' buttons and shows the list's title and description. */
        fun render()
        fun onButtonSelected(type: String, index: Int)
    }
}
