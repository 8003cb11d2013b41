package com.prirero.android.activation.universallogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.ActivationPagePresenter
import com.acura.travelhq.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.databinding.FragmentUniversalActivationBinding
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.launch
import o.BrandConfig
import o.Branding
import o.BrandingContract
import o.BrandingStore
import o.SaveBrandingJob

/**
 * The universal-app login page (the landing page's rebrand label): the user types a branding code; its branding
 * (`<api>/branding/<code>`) becomes the app's (stored by SaveBrandingJob, applied by BrandingStore) and the landing page
 * follows; a code the platform doesn't know is marked on the input and changes nothing.
 */
class ActivationUniversalLoginFragment : ActivationPageFragment(), BrandingContract.BrandingView {

    private lateinit var binding: FragmentUniversalActivationBinding
    private lateinit var presenter: UniversalLoginPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUniversalActivationBinding.inflate(inflater, container, false)
        button = binding.button
        progressBar = binding.progressBar

        presenter = UniversalLoginPresenter(this)
        presenter.show()
        binding.brandingTextInput.editText!!.doAfterTextChanged { presenter.updateButtonState() }
        button.setOnClickListener { if (isButtonEnabled) presenter.rebrand() }
        return binding.root
    }

    override fun displayBrandingDescription(description: String) {
        binding.brandingDescriptionTextView.text = description
    }

    override fun displayBrandingInputHint(brandingHint: String) {
        binding.brandingTextInput.hint = brandingHint
    }

    override fun displayImage() {
        binding.image.setImageResource(R.drawable.splash_icon_prirero)
    }

    override fun getBrandingInputValue(): String = binding.brandingTextInput.editText!!.text.toString().trim()

    fun showBrandingError(error: String?) {
        binding.brandingTextInput.error = error
    }

    /** Back to the landing page, which shows the new branding. */
    fun close() {
        NavHostFragment.findNavController(this).popBackStack()
    }

    class UniversalLoginPresenter(private val page: ActivationUniversalLoginFragment) : ActivationPagePresenter(page) {

        fun show() {
            page.displayImage()
            page.displayBrandingDescription(translate("rebranding.rebranding_labels.description"))
            page.displayBrandingInputHint(translate("rebranding.rebranding_labels.code_placeholder"))
            page.displayButtonText(translate("instantiation.continue_button_title"))
            updateButtonState()
        }

        fun updateButtonState() {
            page.showBrandingError(null)
            if (page.getBrandingInputValue().isEmpty()) page.disableButton() else page.enableButton()
        }

        /** Fetches the typed brand's branding; once it is the app's, the page leaves. */
        fun rebrand() {
            val branding = Branding(BrandConfig(page.getBrandingInputValue()))
            page.hideButton()
            page.showProgressBar()
            page.lifecycleScope.launch {
                when (val result = branding.fetch()) {
                    is NetworkResult.Success -> {
                        // stored with its refresh time, so the refresh (and each start until then) takes this branding
                        SaveBrandingJob(result.data).run()
                        BrandingStore.branding = branding
                        BrandingStore.refreshBranding().join()
                        page.close()
                    }
                    is NetworkResult.Error -> {
                        page.hideProgressBar()
                        page.showButton()
                        page.showBrandingError(translate(
                            if (result.httpCode == 404) "rebranding.rebranding_labels.invalid_code" else "general.network_error"))
                    }
                    else -> {}
                }
            }
        }
    }
}
