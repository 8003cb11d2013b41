/*
 * Declares the two sides of the sign-up page. The view combines both activation screen contracts
 * and adds notices, policies, an error dialog and the success hand-off, and the presenter takes
 * the page's setup and its password input events.
 */
package o

import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement
import java.util.ArrayList

/** The account sign-up page: a new address chooses its password; o.SignUpPresenter drives it. */
interface AccountSignUpContract {

    interface View : ActivationContract.ActivationScreen, ActivationContract.PasswordScreen {
        fun showNoticesHtml(html: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun showErrorDialog(title: String, message: String, positiveButtonLabel: String)
        fun showActivationSuccess(bundle: Bundle)
    }

    interface Presenter {
        fun setUpView()
        fun refreshState()
        fun onSignUpClicked()
        fun onPasswordChanged(password: String)
        fun onPasswordConfirmationChanged(passwordConfirm: String)
    }
}
