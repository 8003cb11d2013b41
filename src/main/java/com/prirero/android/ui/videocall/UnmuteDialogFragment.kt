/*
 * Asks the user to unmute, with its texts taken from CallController's strings. Tapping unmute
 * stores a fresh DialogResult under "UNMUTE_ACTION" in the saved state of the previous back stack
 * entry, then dismisses. Tapping cancel only dismisses. The binding lives between onViewCreated
 * and onDestroyView.
 */
package com.prirero.android.ui.videocall

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallUnmuteBinding
import core.CallController

class UnmuteDialogFragment : DialogFragment(R.layout.dialog_video_call_unmute) {

    private var _binding: DialogVideoCallUnmuteBinding? = null
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogVideoCallUnmuteBinding.bind(view)

        val strings = CallController.instance.strings

        with(binding) {
            title.text = strings.text("video_calls.unmute_modal.title")
            subtitle.text = strings.text("video_calls.unmute_modal.hint")

            unmute.text = strings.text("video_calls.unmute")
            cancel.text = strings.text("video_calls.dismiss.cancel_action")

            // Each click builds a new DialogResult with a random UUID, so repeated taps store
            // distinct values. If there is no previous back stack entry, nothing is stored, but
            // the dialog still closes.
            unmute.setOnClickListener {
                // Hand the result back to the screen that opened this dialog
                NavHostFragment.findNavController(this@UnmuteDialogFragment).previousBackStackEntry
                    ?.savedStateHandle?.set("UNMUTE_ACTION", DialogResult())
                dismiss()
            }

            cancel.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.let {
            // The dialog spans 75% of the screen width, so a 720 px screen gives 540 px; its
            // height wraps the content.
            val width = (requireContext().resources.displayMetrics.widthPixels * POPUP_WIDTH_COEFFICIENT).toInt()
            it.window?.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        with(binding) {
            // The listeners and binding are cleared after super so no reference to the destroyed
            // view is kept.
            unmute.setOnClickListener(null)
            cancel.setOnClickListener(null)
        }
        _binding = null
    }

    private companion object {
        private const val POPUP_WIDTH_COEFFICIENT = 0.75
    }
}
