package app

import com.prirero.android.models.ActivationInfo

class ActivationListPresenter private constructor(
    private val activationView: ActivationListContract.ActivationView,
    logger: SdkLogger
) : BaseActivationPresenter(activationView, logger), ActivationListContract.ActivationScreenCallback {

    /**
     * Views built this way use the default SDK logger.
     */
    constructor(view: ActivationListContract.ActivationView) : this(
        view,
        SdkLoggerFactory.defaultLogger()
    )

    override fun render() {
        // Each button gets its page's position, starting at 0, which the view hands back to
        // onButtonSelected.
        var index = 0

        // One button per page: its own title when set, otherwise the default title for its type
        requireActivationInfo.pages.forEach {
            activationView.addButton(
                when {
                    // A page's own title goes through format(), not translate(); only the fallback
                    // keys are translated.
                    !it.activationButtonTitle.isNullOrBlank() -> it.activationButtonTitle.format()
                    it.type == ActivationInfo.Type.AccountLogin.id -> "activation.account_login_screen.activation_button_title".translate()
                    it.type == ActivationInfo.Type.PublicLogin.id -> "activation.public_login_screen.activation_button_title".translate()
                    it.type == ActivationInfo.Type.Standard.id -> "activation.email_login_screen.activation_button_title".translate()
                    it.type == ActivationInfo.Type.ThirdPartyLogin.id -> "activation.tpl_login_screen.activation_button_title".translate()
                    it.type == ActivationInfo.Type.Sso.id -> "activation.sso_login_screen.activation_button_title".translate()
                    it.type == ActivationInfo.Type.StandardPlus.id -> "activation.event_login_screen.activation_button_title".translate()
                    else -> "NO SUCH ACTIVATION LABEL"
                },
                it.type,
                index++
            )
        }

        // Title and description come only from the first page, so pages must not be empty; with
        // none, no buttons are added and this indexing throws.
        activationView.displayTitleText(
            (requireActivationInfo.pages[0].activationListTitle
                ?: "activation.activation_list_screen.activation_list_title").translate()
        )
        activationView.displayDescriptionText(requireActivationInfo.pages[0].text.translate())
    }

    override fun onButtonSelected(type: String, index: Int) {
        selectActivation(type, index)
    }

}
