package common

import com.prirero.android.legalrequirements.PrireRoPolicyCreator

/** The public-login activation page: a form built from the page's fields, posted to its endpoint. */
interface ActivationPublicLoginContract {

    /** The page: the activation form's view (o.ActivationContract.View), told when a policy is ticked. */
    interface View : o.ActivationContract.View, PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener

    /** What the page's presenter (o.PublicLoginPresenter) answers. */
    interface Presenter {
        fun show()
        fun submit()
        fun onFieldChanged()
        fun onFieldsRefreshed()
    }
}
