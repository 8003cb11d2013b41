/*
 * Builds an activation chooser from the inherited activationInfo: it adds one button per page in
 * page order, then sets the list title and description from the first page. The private
 * constructor takes the logger directly; the public one supplies ServiceLocator's default logger.
 * A tapped button sends its type and position back to openPage.
 */
package app

import com.prirero.android.models.ActivationInfo
import common.ActivationListPageContract
import o.SdkLogger
import o.ServiceLocator

class ActivationListPresenter private constructor(
    private val activationView: ActivationListPageContract.PageView,
    logger: SdkLogger
) : ActivationPagePresenter(activationView, logger), ActivationListPageContract.Presenter {

    constructor(view: ActivationListPageContract.PageView) : this(
        view,
        ServiceLocator.defaultLogger()
    )

    override fun render() {
        // Counts pages in order, so each button carries its page's position; for example, the
        // third page gets 2.
        var index = 0

        // One button per page: its own title when set, otherwise the default title for its type
        activationInfo.pages.forEach {
            activationView.addButton(
                when {
                    // A custom title goes through format() instead of translate, unlike the
                    // per-type default keys.
                    !it.activationButtonTitle.isNullOrBlank() -> it.activationButtonTitle!!.format()
                    it.type == ActivationInfo.Type.AccountLogin.id -> translate("activation.account_login_screen.activation_button_title")
                    it.type == ActivationInfo.Type.PublicLogin.id -> translate("activation.public_login_screen.activation_button_title")
                    it.type == ActivationInfo.Type.Standard.id -> translate("activation.email_login_screen.activation_button_title")
                    it.type == ActivationInfo.Type.ThirdPartyLogin.id -> translate("activation.tpl_login_screen.activation_button_title")
                    it.type == ActivationInfo.Type.Sso.id -> translate("activation.sso_login_screen.activation_button_title")
                    it.type == ActivationInfo.Type.StandardPlus.id -> translate("activation.event_login_screen.activation_button_title")
                    else -> "NO SUCH ACTIVATION LABEL"
                },
                it.type,
                index++
            )
        }

        // Uses the default list-title key when the first page has none; either string is
        // translated.
        activationView.displayTitleText(
            translate(activationInfo.pages[0].activationListTitle
                ?: "activation.activation_list_screen.activation_list_title")
        )
        activationView.displayDescriptionText(translate(activationInfo.pages[0].text))
    }

    override fun onButtonSelected(type: String, index: Int) {
        openPage(type, index)
    }

}
