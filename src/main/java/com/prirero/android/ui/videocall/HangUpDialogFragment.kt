/*
 * Shows a confirmation dialog before a call ends, with its texts taken from CallController's
 * strings. Tapping hang-up records the hang-up in CallState, ends the call through the shared view
 * model and finishes the host activity's task. Tapping stay just dismisses the dialog. The view
 * binding is valid only from onViewCreated to onDestroyView.
 */
package com.prirero.android.ui.videocall

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallHangUpBinding
import core.CallController
import core.CallEndListener
import core.CallState

class HangUpDialogFragment : DialogFragment(R.layout.dialog_video_call_hang_up) {

    private var _binding: DialogVideoCallHangUpBinding? = null
    /**
     * Throws if it is read outside the view's lifetime, such as after onDestroyView clears the
     * binding.
     */
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogVideoCallHangUpBinding.bind(view)

        val strings = CallController.instance.strings

        with(binding) {
            title.text = strings.text("video_calls.dismiss.title")
            subtitle.text = strings.text("video_calls.dismiss.message")

            hangUp.text = strings.text("video_calls.dismiss.confirm_action")
            stay.text = strings.text("video_calls.dismiss.cancel_action")

            hangUp.setOnClickListener {
                // If the host activity is not a CallEndListener, the click does nothing and the
                // dialog stays open.
                val finishableView = activity as? CallEndListener
                finishableView?.let {
                    CallState.current.onHangUp()

                    val viewModel = CallController.instance.viewModel
                    viewModel.endCall()
                    it.finishAndRemoveTask()
                }
            }

            stay.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.let {
            // The width is 75% of the screen width, so a 1080 px screen gives 810 px; the height
            // wraps the content.
            val width = (requireContext().resources.displayMetrics.widthPixels * POPUP_WIDTH_COEFFICIENT).toInt()
            it.window?.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        with(binding) {
            // Removing the listeners and nulling the binding drops references to the destroyed
            // view.
            hangUp.setOnClickListener(null)
            stay.setOnClickListener(null)
        }
        _binding = null
    }

    private companion object {
        private const val POPUP_WIDTH_COEFFICIENT = 0.75
    }
}
