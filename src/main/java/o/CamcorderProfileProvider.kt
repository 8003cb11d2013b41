/*
 * Declares a contract for looking up camcorder profiles by camera id and quality, plus nested
 * profile-listener and login-view contracts built on BaseContract's presenter and view types.
 */
package o

import android.media.CamcorderProfile
import android.os.Bundle

interface CamcorderProfileProvider {
    fun getProfile(cameraId: Int, quality: Int): CamcorderProfile
    fun hasProfile(cameraId: Int, quality: Int): Boolean

    interface ProfileListener : BaseContract.Presenter {
        fun onProfileChanged()
    }

    interface LoginView : BaseContract.BaseView {
        fun displayLoginManuallyText(loginManuallyText: String?)
        fun showActivationEmailFragment(args: Bundle?)
        fun showActivationAccountLoginFragment()
    }
}
