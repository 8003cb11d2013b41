/*
 * Declares the contract between an activation screen and its presenter. The presenter receives
 * setup, attachment, e-mail edits and the continue click. The view exposes the typed e-mail and
 * shows hint and description text, notices HTML, policy lists, a field error, and form or success
 * screens fed by a Bundle. Callback reports an outcome as success or as an error message.
 */
package common

import android.os.Bundle
import app.ActivationView
import com.prirero.android.legalrequirements.data.LegalRequirement
import o.BaseContract

interface ActivationContract : BaseContract {

    fun process(request: TitleRequest): Boolean

    interface Callback: BaseContract.BaseCallback{
        fun onSuccess()
        fun onError(message: String)
    }

    /** The e-mail login page: an activation screen with an e-mail input. */
    interface View : BaseContract.BaseView, ActivationView {
        val emailInputValue: String

        fun displayEmailInputHint(emailInputHint: String?)
        fun displayEmailInputDescription(emailInputDescription: String?)

        fun showNoticesHtml(html: String)

        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)

        fun showErrorOnTextInputField(errorMessage: String)

        fun showActivationForm(bundle: Bundle)
        fun showActivationSuccess(bundle: Bundle)

    }

    /** What the e-mail login page's presenter (o.ActivationPresenter) answers. */
    interface Presenter {
        fun initView()
        fun onViewAttached()
        fun onContinueClicked()
        fun onEmailChanged(s: String)
    }

}
