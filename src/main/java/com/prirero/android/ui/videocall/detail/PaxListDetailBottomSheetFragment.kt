/*
 * Shows the call's participants in a bottom sheet. The view model's participants LiveData feeds a
 * list-diffing adapter, and any emission from its loader LiveData closes the sheet and asks the
 * host activity to enter picture-in-picture. The binding lives only between onCreateView and
 * onDestroyView, while the adapter is a field that outlasts the view.
 */
package com.prirero.android.ui.videocall.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.acura.travelhq.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirero.android.databinding.DialogVideoCallPaxListBinding
import o.ColorResolver
import o.VideoCallManager
import androidx.recyclerview.widget.DividerItemDecoration
import o.PaxAdapter
import o.ParticipantsViewModel
import common.VideoCallHost
import o.ServiceLocator

class PaxListDetailBottomSheetFragment(
    private val coordinator: VideoCallManager = VideoCallManager.instance
): BottomSheetDialogFragment() {

    private var _binding: DialogVideoCallPaxListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    private val viewModel: ParticipantsViewModel by viewModels()
    private lateinit var adapter: PaxAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = DialogVideoCallPaxListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter survives view recreation, so a recreated view reuses the same instance
        // instead of building a new one.
        if (!::adapter.isInitialized) {
            adapter = PaxAdapter(viewModel)
        }

        binding.list.adapter = adapter
        // Adds the divider only when the list has no decorations, so the divider is never stacked
        // twice.
        if (binding.list.itemDecorationCount == 0) {
            val itemDecoration = DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
            ColorResolver.getDrawable(requireContext(), R.drawable.divider_line_pax_list)?.let {
                itemDecoration.setDrawable(it)
            }
            binding.list.addItemDecoration(itemDecoration)
        }
        binding.title.text = ServiceLocator.trHelper()
            .translate("video_calls.labels.participants")

        binding.close.setOnClickListener {
            NavHostFragment.findNavController(this).popBackStack()
        }

        viewModel.participants.observe(viewLifecycleOwner) {
            // The differ works out item changes against the previous list, and no callback is
            // needed once the list is committed.
            adapter.differ.submitList(it, null)
        }

        // The emitted value is ignored, so any emission closes the sheet and then requests
        // picture-in-picture.
        viewModel.loader.observe(viewLifecycleOwner) {
            dismiss()
            enterPictureInPicture()
        }
    }

    /**
     * Does nothing when the hosting activity is not a VideoCallHost.
     */
    private fun enterPictureInPicture() {
        (activity as? VideoCallHost)?.enterPictureInPicture()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is cleared while the binding is still set, because the binding getter
        // throws once _binding is null.
        binding.close.setOnClickListener(null)
        _binding = null
    }
}
