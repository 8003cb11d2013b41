/*
 * Declares the contract for a footer. FooterActions covers opening a custom tab or mail intent for
 * an ActivationInfo.Footer, toggling images, labels and the scan icon, setting the left, center
 * and right texts, and theming. Callbacks carries read, write, audio and item events back. Both
 * extend the matching BaseContract types.
 */
package o

import android.media.MediaFormat
import com.prirero.android.models.ActivationInfo

interface FooterContract {
    interface FooterActions: BaseContract.BaseActions {
        fun createCustomTabsIntent(footer: ActivationInfo.Footer)
        fun createMailIntent(footer: ActivationInfo.Footer)

        fun showDefaultAppImage()
        fun showUniversalAppImage()
        fun showUniversalAppLabel()
        fun hideUniversalAppLabel()

        fun setUniversalAppLabel(label: String)
        fun showFossLibraryLabel()
        fun hideFossLibraryLabel()

        fun setLeftFooterLabel(message: String)
        fun setCenterFooterLabel(message: String)
        fun setRightFooterLabel(message: String)
        fun hideScanIcon()
        fun showScanIcon()
        fun themeUniversalAppImageBackgroundColor()
        fun showOpenSourceDialog()
    }

    interface Callbacks : BaseContract.BaseCallbacks {
        fun onRead()
        fun onWrite()
        fun onAudioAttributesChanged()
        fun onItemReceived()
        fun onCustomActionResultReceiver()
    }

    fun createMediaFormat(): MediaFormat
}
