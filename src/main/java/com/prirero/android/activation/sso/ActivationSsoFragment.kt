package com.prirero.android.activation.sso

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ActivationPagePresenter
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.databinding.FragmentSsoActivationBinding
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.models.ActivationInfo

/**
 * The single-sign-on page (activation page type `sso`). Stand-in for the SSO sign-in, which is an outside
 * identity provider's and not rebuilt here: the page shows its texts and the brand's legal requirements, and its button
 * opens the page's `endpoint` (the provider's sign-in) in the browser; the provider sends the user back through the
 * app's activation link (`<scheme>://act?<code>`).
 */
class ActivationSsoFragment : ActivationPageFragment(), PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {

    private lateinit var binding: FragmentSsoActivationBinding
    private lateinit var presenter: SsoPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSsoActivationBinding.inflate(inflater, container, false)
        titleTextView = binding.title
        descriptionTextView = binding.description
        button = binding.button
        noticesHtml = binding.noticesHtml
        policyContainer = binding.prireRoPolicyContainer

        presenter = SsoPresenter(this)
        presenter.show()
        button.setOnClickListener { if (isButtonEnabled) presenter.signIn() }
        return binding.root
    }

    override fun onPolicyCheckBoxClicked() {
        presenter.updateButtonState()
    }

    /** The provider's sign-in page at [url]. */
    fun openSignIn(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** The page's texts and requirements from its activation type; the button opens the provider once all are accepted. */
    class SsoPresenter(private val page: ActivationSsoFragment) : ActivationPagePresenter(page) {
        private val activationType = activationTypeFor(ActivationInfo.Type.Sso.id)

        fun show() {
            loadLegalRequirements()
            if (requirements.isNotEmpty()) page.addPrireRoPolicies(requirements)
            page.displayTitleText(translate(activationType.title ?: "activation.sso_screen.title"))
            page.displayDescriptionText(translate(activationType.text ?: "activation.sso_screen.text"))
            page.displayButtonText(translate(activationType.continueLabel ?: "instantiation.continue_button_title"))
            activationType.noticesHtml?.takeIf { it.isNotEmpty() }?.let {
                page.showNoticesHtml(strings.translate(it, activationInfo.i18n))
            }
            updateButtonState()
        }

        /** Requirements that arrive after the page is shown are shown then (while it is open), and must be accepted as well. */
        override fun onLegalRequirementsLoaded() {
            if (!page.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) return
            page.addPrireRoPolicies(requirements)
            updateButtonState()
        }

        fun updateButtonState() {
            if (allRequirementsAccepted() && !activationType.endpoint.isNullOrEmpty()) page.enableButton() else page.disableButton()
        }

        fun signIn() {
            saveAcceptedRequirementIds()
            page.openSignIn(activationType.endpoint!!)
        }
    }
}
