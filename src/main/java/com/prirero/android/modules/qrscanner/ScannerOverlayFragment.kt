/*
 * Shows the scanner overlay with a translated progress label and a loading group that is visible
 * only while the view model's state reports loading. withViewModel must be called before the view
 * starts, and the binding is valid only between onViewCreated and onDestroyView.
 */
package com.prirero.android.modules.qrscanner

import android.os.Bundle
import android.transition.TransitionManager
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.prirero.android.R
import com.prirero.android.databinding.FragmentScannerAnimationBinding

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import o.ServiceLocator
import o.ScannerViewModel
import o.ViewNameProvider

class ScannerOverlayFragment : Fragment(R.layout.fragment_scanner_animation),
    ViewNameProvider {

    private var _binding: FragmentScannerAnimationBinding? = null
    private var viewModel: ScannerViewModel? = null

    /**
     * Throws if read before onViewCreated or after onDestroyView, because _binding is null then.
     */
    val binding
        get() = _binding!!

    fun withViewModel(viewModel: ScannerViewModel) {
        this.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentScannerAnimationBinding.bind(view)
        val overlayBinding = binding

        overlayBinding.scanningLabel.text = ServiceLocator.translations().translate("scanner_nav.progress")

        // Collection begins once the view reaches STARTED; if viewModel is still null then, no
        // state is observed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Every emission animates the change of the loading group in cameraSurfaceFrame.
            viewModel?.state?.let { LoadingStateFlow(it) }
                ?.onEach { isLoading ->
                    TransitionManager.beginDelayedTransition(overlayBinding.cameraSurfaceFrame)
                    // GONE rather than INVISIBLE, so the group gives up its layout space while not
                    // loading.
                    binding.loadingGroup.visibility = if (isLoading) View.VISIBLE else View.GONE
                }
                ?.launchIn(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel = null
    }

    override val viewName: String
        get() = "scanner/overlay"
}
