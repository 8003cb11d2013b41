package o

import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement
import java.util.ArrayList

/**
 * The account-login pages: the landing (sign in by a mailed link or by password) and the e-mail page that
 * checks whether an account has the address; o.AccountLoginPresenter drives both.
 */
interface AccountLoginContract {

    /** The account-login landing page. */
    interface LoginScreen : ActivationContract.ActivationScreen {
        fun displayLoginManuallyText(text: String)
        fun showActivationEmailFragment(bundle: Bundle)
        fun showActivationAccountLoginFragment()
    }

    interface LoginPresenter {
        fun setupTexts()
        fun openEmailLogin()
        fun openManualLogin()
    }

    /** The e-mail page: an existing account signs in, a new address signs up. */
    interface View : ActivationContract.ActivationScreen {
        val emailInputValue: String
        fun displayEmailInputHint(hint: String)
        fun showErrorOnEmailInputField(message: String)
        fun showNoticesHtml(html: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun showExistingAccount(email: String)
        fun showNewAccount(email: String)
    }

    interface Presenter {
        fun onViewLoaded()
        fun onCheckCancelled()
        fun onEmailTextChanged(text: String)
        fun onContinueClicked()
        fun onEmailChanged()
    }
}
