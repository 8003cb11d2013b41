/*
 * Shows a pre-join dialog for a video call, with a front-camera preview and two toggle buttons
 * whose selected states decide whether the call starts with video and with audio. Each start
 * requests all permissions, and the result either binds the preview through setupCamera,
 * cameraSetupTask and bindPreview, or shows the initials placeholder. Tapping a toggle without its
 * permission requests it again through a separate launcher. Joining passes the ids to
 * VideoCallManager, adds both toggle states to the bundle it returns, and navigates to the call
 * fragment.
 */
package com.prirero.android.ui.videocall

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment

import com.google.common.util.concurrent.ListenableFuture
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallOnboardingBinding

import kotlin.jvm.JvmStatic

import app.EventRepository
import o.ServiceLocator
import o.PermissionHelper
import common.DeviceInfo
import o.VideoCallManager
import o.InitialsHelper
import common.hide
import common.show
import common.showOrGone

/**
* The join dialog for video calls. It gives the user a preview of their camera, handles the permissions
* and creates the parameter set for the VideoCallFragment.
*/
class OnBoardingDialogFragment(
    private val repository: EventRepository = ServiceLocator.eventRepository(),
    private val videoCallCoordinator: VideoCallManager = VideoCallManager.instance
) : DialogFragment(R.layout.dialog_video_call_onboarding) {

    /* + + + + + + + + + + + + + + + + + +  Variables + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + +  */
    private val binding get() = _binding!!
    /**
     * Set in onViewCreated and cleared in onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: DialogVideoCallOnboardingBinding? = null

    private val cameraProviderFuture get() = _cameraProviderFuture!!
    /**
     * Null until setupCamera runs and again after onDestroyView.
     */
    private var _cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null

    private val permissionsRequest get() = _permissionsRequest!!
    /**
     * Registered for each view in onViewCreated and unregistered in onDestroyView, while the two
     * launchers below are field initializers that last as long as the fragment.
     */
    private var _permissionsRequest: ActivityResultLauncher<Array<String>>? = null

    /**
     * Required: onCreate throws if neither saved state nor arguments hold it.
     */
    private lateinit var conversationId: String
    /**
     * Optional: it stays null when neither source holds it and is passed to joinVideoCall as null.
     */
    private var sessionId: String? = null

    /**
     * Launched from onCameraClicked. When every requested permission is granted it turns both
     * toggles on and starts the preview; otherwise it shows a translated toast and leaves the
     * buttons unchanged.
     */
    private val cameraPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { permissions: Map<String, Boolean> ->
        if (permissions.all { it.value }) {
            binding.noVideoPlaceholder.hide()
            binding.fabDisableCamera.setSelected(true)
            binding.fabMute.setSelected(true)
            setupCamera()
        } else {
            Toast.makeText(
                requireActivity(),
                ServiceLocator.translations().translate("general.camera_no_access.error_message"),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    /**
     * Launched from onMuteClicked with the audio permissions only, so a grant switches audio on
     * and leaves the camera toggle unchanged.
     */
    private val microphonePermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { permissions: Map<String, Boolean> ->
        if (permissions.all { it.value }) {
            binding.fabMute.setSelected(true)
        } else {
            Toast.makeText(
                requireActivity(),
                ServiceLocator.translations().translate("general.microphone_no_access.error_message"),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    /* + + + + + + + + + + + + + + + + + +  Lifecycle + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + +  */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over arguments, so a recreated dialog keeps the values
        // written in onSaveInstanceState.
        sessionId = savedInstanceState?.getString("VideoCallActivity.SESSION_ID_KEY") ?: arguments?.getString("VideoCallActivity.SESSION_ID_KEY")
        conversationId = savedInstanceState?.getString("VideoCallActivity.CONVERSATION_ID_KEY") ?: arguments!!.getString("VideoCallActivity.CONVERSATION_ID_KEY")!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogVideoCallOnboardingBinding.bind(view)

        binding.run {
            // The result map is not used; the granted permissions are checked again instead
            _permissionsRequest = registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(),
            ) {
                // The order matters. The full set is checked first, so with everything granted the
                // camera path wins. With audio only, the call is set to start with sound and no
                // video. With neither, both toggles end unselected.
                when {
                    PermissionHelper.hasPermissions(*PermissionHelper.allPermissions) -> {
                        noVideoPlaceholder.hide()
                        fabDisableCamera.setSelected(true)
                        fabMute.setSelected(true)
                        setupCamera()
                    }
                    PermissionHelper.hasPermissions(*PermissionHelper.audioPermissions) -> {
                        noVideoPlaceholder.show()
                        fabMute.setSelected(true)
                        fabDisableCamera.setSelected(false)
                    }
                    else -> {
                        noVideoPlaceholder.show()
                        fabDisableCamera.setSelected(false)
                        fabMute.setSelected(false)
                    }
                }
            }

            val translations = ServiceLocator.translations()
            title.text = translations.translate("video_calls.onboard.title")
            subtitle.text = translations.translate("video_calls.onboard.intro")
            join.text = translations.translate("video_calls.actions.join")

            close.setOnClickListener {
                activity?.finishAfterTransition()
            }
            join.setOnClickListener {
                onJoinClicked(binding)
            }

            fabMute.setOnClickListener(::onMuteClicked)
            fabDisableCamera.setOnClickListener { onCameraClicked(binding, it) }

            if (repository.isEventInitialized) {
                val user = repository.event
                // With first name "A" and last name "B" the helper receives "A B"; a null result
                // leaves the placeholder empty.
                binding.noVideoPlaceholder.text = InitialsHelper.initialsOf("${user.userFirstName} ${user.userLastName}").orEmpty()
            }
        }
    }

    /**
     * The toggle states are read inside the callback, so they reflect the buttons at the moment
     * the coordinator responds.
     */
    private fun onJoinClicked(binding: DialogVideoCallOnboardingBinding) {
        videoCallCoordinator.joinVideoCall(
            sessionId,
            conversationId,
        ) { onboardingArgs ->
            with(onboardingArgs) {
                // Selected means on: a selected camera button starts the call with video, and a
                // selected mute button starts it with audio.
                putBoolean("VideoCallFragment.START_WITH_VIDEO", binding.fabDisableCamera.isSelected)
                putBoolean("VideoCallFragment.START_WITH_AUDIO", binding.fabMute.isSelected)
            }
            // The arguments come on the coordinator's IO thread; the screen changes on the main thread.
            activity?.runOnUiThread {
                NavHostFragment.findNavController(this).navigate(
                    R.id.to_fragment_video_call,
                    onboardingArgs,
                )
            }
        }
    }

    /**
     * With audio permission the tap only flips the button; otherwise the button changes only
     * through the launcher result.
     */
    private fun onMuteClicked(view: View) {
        when {
            PermissionHelper.hasPermissions(*PermissionHelper.audioPermissions) -> view.toggleButton()
            else -> microphonePermissionRequest.launch(PermissionHelper.audioPermissions)
        }
    }

    private fun onCameraClicked(binding: DialogVideoCallOnboardingBinding, view: View) {
        when {
            // Example: with permissions and the camera button selected, a tap unselects it, and
            // showOrGone(true) shows the placeholder.
            !PermissionHelper.hasPermissions(*PermissionHelper.allPermissions) -> cameraPermissionRequest.launch(PermissionHelper.allPermissions)
            else -> {
                view.toggleButton()
                binding.noVideoPlaceholder.showOrGone(!view.isSelected)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // On phones the dialog gets a transparent background and fills the screen; on tablets and
        // foldables it keeps the default dialog size.
        dialog?.takeUnless { DeviceInfo.isTabletOrFoldable() }?.apply {
            window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Runs on every start, so returning to the dialog checks permissions again and rebinds the
        // preview when full access is granted.
        permissionsRequest.launch(PermissionHelper.allPermissions)
    }

    private fun setupCamera() {
        _cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The main executor lets cameraSetupTask touch views and bind to the lifecycle safely on
        // the UI thread.
        cameraProviderFuture.addListener(Runnable { cameraSetupTask() }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun cameraSetupTask() {
        // Returns without binding when onDestroyView cleared the field before the provider was
        // ready.
        val cameraProvider: ProcessCameraProvider = _cameraProviderFuture?.get() ?: return
        bindPreview(cameraProvider)
    }

    fun bindPreview(cameraProvider: ProcessCameraProvider) {
        val preview = Preview.Builder().build()

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
            .build()

        val surfaceProvider = binding.cameraPreview.surfaceProvider
        preview.setSurfaceProvider(surfaceProvider)

        // Each start binds again: the preview of the start before is let go first
        cameraProvider.unbindAll()
        // Bound to this fragment's lifecycle, so CameraX stops and restarts the preview along with
        // it.
        cameraProvider.bindToLifecycle(this, cameraSelector, preview)
    }

    private fun View.toggleButton() {
        setSelected(!isSelected)
    }

    /**
     * Only the two ids are saved; the toggle states are set again from the permission result on
     * the next start.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("VideoCallActivity.SESSION_ID_KEY", sessionId)
        outState.putString("VideoCallActivity.CONVERSATION_ID_KEY", conversationId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are cleared while the binding is still reachable, before it is set to null
        // below.
        binding.close.setOnClickListener(null)
        binding.join.setOnClickListener(null)
        binding.fabDisableCamera.setOnClickListener(null)
        binding.fabMute.setOnClickListener(null)

        _binding = null
        _cameraProviderFuture = null
        permissionsRequest.unregister()
        _permissionsRequest = null
    }

    companion object {
        @JvmStatic
        fun dialogArgs(sessionId: String?, conversationId: String) = bundleOf(
            "VideoCallActivity.SESSION_ID_KEY" to sessionId,
            "VideoCallActivity.CONVERSATION_ID_KEY" to conversationId,
        )
    }
}
