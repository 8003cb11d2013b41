package app

import o.FooterContract

/**
 * The landing page: its view is an activation screen with the landing page's footers, images and labels
 * (FooterContract.FooterActions); its presenter (o.LoggingSyncListener) answers the page's clicks.
 */
interface LandingPageContract {
    interface View : ActivationView, FooterContract.FooterActions

    interface Presenter {
        fun start()
        fun onButtonClicked()
        fun onLeftFooterClicked()
        fun onRightFooterClicked()
        fun onOpenSourceLabelClicked()
        fun onUniversalLoginClicked()
        fun onScanClicked()
    }
}
