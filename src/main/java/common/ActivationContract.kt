package common

import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement

interface ActivationContract : BaseContract {

    /**
     * The Boolean result is the only outcome process reports.
     */
    fun process(request: TitleRequest): Boolean

    /**
     * Exactly one of these reports the outcome; a failure carries a message.
     */
    interface Callback: BaseMvp.BaseCallback{
        fun onSuccess()
        fun onError(message: String)
    }

    interface View : BaseMvp.BaseView {
        fun getEmailInputValue(): String

        fun displayEmailInputHint(emailInputHint: String)
        fun displayEmailInputDescription(emailInputDescription: String)

        fun showNoticesHtml(html: String)

        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)

        fun showErrorOnTextInputField(errorMessage: String)

        /**
         * The form and success screens both take their arguments in a Bundle.
         */
        fun showActivationForm(bundle: Bundle)
        fun showActivationSuccess(bundle: Bundle)

    }


}
