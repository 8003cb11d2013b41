/*
 * Defines the branding screen contract: its view shows a description, input hint and image and
 * returns the typed input, a listener receives messages, and attach yields a presenter.
 */
package o

import androidx.compose.runtime.Composer

open interface BrandingContract {

    public interface Listener : BaseContract.Listener{
        public fun onMessage(message: kotlin.String)
    }

    public interface BrandingView : BaseContract.View{
        public fun displayBrandingDescription(description: kotlin.String)

        public fun displayBrandingInputHint(brandingHint: kotlin.String)

        public fun displayImage()

        public fun getBrandingInputValue(): kotlin.String
    }

    public fun attach(hostView: HostContract.View, options: Composer): BrandingPresenter
}
