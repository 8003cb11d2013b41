package app

/** The third-party-login activation page: a form built from the page's fields, posted to its endpoint. */
interface ThirdPartyLoginContract {

    /** The page: the activation form's view, which also marks a field's error and installs an invited event. */
    interface View : o.ActivationContract.View {
        fun showErrorOnTextInputFieldWithTag(tag: String, message: String)
        fun installEvent(code: String?)
    }

    /** What the page's presenter (ThirdPartyLoginPresenter) answers. */
    interface Presenter {
        fun renderForm()
        fun submit()
        fun updateButtonState()
    }
}
