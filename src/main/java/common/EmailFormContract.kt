package common

/** The e-mail activation's form page: the fields the event asks for before the mail is sent. */
interface EmailFormContract {
    interface View : o.ActivationContract.View

    interface Presenter {
        fun setUpForm()
        fun submitForm()
        fun onFormChanged()
    }
}
