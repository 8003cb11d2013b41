package o

import android.os.Bundle

import com.prirero.android.models.ActivationInfo

class AccountLoginPresenter private constructor(
    private val screen: AccountLoginContract.LoginScreen,
    logger: AppLogger
) : BaseActivationPresenter(screen as ActivationContract.ActivationScreen, logger), AccountLoginContract.LoginPresenter {

    /**
     * Public entry point; the logger comes from the app components.
     */
    constructor(screen: AccountLoginContract.LoginScreen) : this(screen, AppComponents.appLogger())

    /**
     * Looked up once when the presenter is built.
     */
    private val activationType: ActivationInfo.ActivationType =
        activationTypeFor(ActivationInfo.Type.AccountLogin.id)

    override fun setupTexts() {
        // Each text falls back to its translation key when the activation type leaves that field
        // null.
        screen.displayTitleText(translate(activationType.title ?: "activation.account_login_screen.title"))

        screen.displayDescriptionText(translate(activationType.emailDescription ?: "activation.account_login_screen.email_description"))

        screen.displayButtonText(translate(activationType.magicLinkTitle ?: "activation.account_login_screen.magic_link_title"))

        screen.displayLoginManuallyText(translate(activationType.manualLogin ?: "activation.account_login_screen.manual_login"))

        // The button is enabled only after all texts are shown.
        screen.enableButton()
    }

    override fun openEmailLogin() {
        val bundle = Bundle()
        // Tells the email fragment it was opened from account activation.
        bundle.putBoolean("is_account_activation", true)

        bundle.putString("email_hint", translate(
                activationType.emailPlaceholder ?: "activation.account_login_screen.email_placeholder"))

        bundle.putString("email_description", translate(
            activationType.emailPlaceholder ?: "activation.account_login_screen.magic_link_hint"))

        screen.showActivationEmailFragment(bundle)
    }

    override fun openManualLogin() {
        screen.showActivationAccountLoginFragment()
    }
}
