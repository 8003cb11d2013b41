/*
 * Displays the image whose URL arrives under IMAGE_URL in the arguments. The binding lives only
 * between onCreateView and onDestroyView.
 */
package com.prirero.android.fragments.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.prirero.android.databinding.FragmentImageFullscreenBinding
import o.ImageLoader

/**
 * Shows one feed image over the whole screen, zoomable; reached through
 * `R.id.to_fragment_fullscreen_image` with [fullscreenArgs]. The toolbar's navigation icon goes back.
 */
class FullscreenImageFragment : Fragment() {

    companion object {
        const val IMAGE_URL = "image_url"

        @JvmStatic
        fun fullscreenArgs(imageUrl: String?): Bundle = bundleOf(IMAGE_URL to imageUrl)
    }

    private var binding: FragmentImageFullscreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentImageFullscreenBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        // Reads the URL from the arguments, which are absent when the screen is opened without
        // fullscreenArgs.
        ImageLoader.display(arguments?.getString(IMAGE_URL), binding.imagePreview)
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
