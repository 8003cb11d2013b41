/*
 * Runs one video call screen. onCreate reads the token, api key, session id and the starting audio
 * and video choices from saved state or arguments. onViewCreated then builds the views, wires the
 * buttons, subscribes to view model events and item lists, and gives the view model a session from
 * the shared coordinator. Each item list reaching showSubscribers feeds two adapters, joined by a
 * ConcatAdapter, in a two-row horizontal grid that snaps page by page. In picture-in-picture the
 * grid adapter is detached and a small container is rebound every three seconds, and leaving it
 * reattaches the grid after 300 ms.
 */
package com.prirero.android.ui.videocall

import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.prirero.android.databinding.FragmentVideoCallBinding
import com.prirero.android.fragments.CoreFragment
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o.SpeakerAdapter
import o.sample as ContextProvider
import o.PageIndicatorDecoration
import common.DeviceInfo
import androidx.recyclerview.widget.PagerSnapHelper
import o.PermissionHelper
import o.ServiceLocator
import o.VideoCallManager
import common.VideoCallHost
import o.SessionViewModel
import o.VideoCallItem
import o.VideoCallAdapter
import common.makeInvisible
import common.show
import common.showOrGone
import com.acura.travelhq.R

/**
 * videoCallCoordinator defaults to the shared VideoCallManager.instance. Because every parameter
 * has a default, Kotlin also emits a no-arg constructor, which is the one the fragment framework
 * uses when it recreates the fragment.
 */
class VideoCallFragment constructor(
    private val videoCallCoordinator: VideoCallManager = VideoCallManager.instance
) : CoreFragment(R.layout.fragment_video_call) {

    private var _binding: FragmentVideoCallBinding? = null
    /**
     * Valid only between onViewCreated, which sets _binding, and onDestroyView, which clears it.
     * Any access outside that window throws a NullPointerException.
     */
    private val binding: FragmentVideoCallBinding get() = _binding!!

    /**
     * token, apiKey and sessionId are assigned in onCreate. Each falls back to an empty string
     * when neither saved state nor arguments carry its key.
     */
    private lateinit var token: String
    private lateinit var apiKey: String
    private lateinit var sessionId: String
    /**
     * job drives the picture-in-picture refresh loop and recyclerViewJob the delayed adapter
     * rebind. Each is cancelled before it is replaced, so at most one of each is pending.
     */
    private var job: Job? = null
    private var recyclerViewJob: Job? = null

    private lateinit var activeSpeakerAdapter: SpeakerAdapter

    private lateinit var videoPageAdapter: VideoCallAdapter
    private lateinit var adapter: ConcatAdapter
    /**
     * Stays true until the first multi-entry list arrives while not publishing, which triggers one
     * page scroll. onDestroyView resets it so a recreated view scrolls once again.
     */
    private val forceScroll = AtomicBoolean(true)

    private var supportPictureInPicture = false

    /**
     * The factory lambda reads token, apiKey and sessionId. The lazy viewModel must therefore not
     * be touched before onCreate assigns them, or the lateinit read throws.
     */
    private val viewModel by viewModels<SessionViewModel> {
        SessionViewModel.Factory(token, apiKey, sessionId)
    }

    /**
     * snapHelper and dotsDecorator are fields, so they outlive the view. They are attached in
     * setupViews and detached in onDestroyView.
     */
    private val snapHelper = PagerSnapHelper()

    private val dotsDecorator = PageIndicatorDecoration()

    /**
     * audioSelected and videoSelected mirror the publisher's flags and the selected state of the
     * mute and camera buttons. Both are written to saved state.
     */
    private var audioSelected = true
    private var videoSelected = true
    private var activeSpeakerOnScreen = true
    private var videoPageListOnScreen = false
    private var orientation = AtomicInteger(0)
    /**
     * Evaluated when the fragment object is constructed. bindPipView uses it as the label for an
     * entry without a subscriber.
     */
    private val you = ServiceLocator.trHelper().translate("conversation_nav.details.you")
    /**
     * Registered as a field initializer, before the fragment is created, as the Activity Result
     * API requires. The camera is toggled only if every requested permission was granted; a single
     * denial shows the toast instead.
     */
    private val cameraPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.all { it.value }) {
                toggleCamera()
            } else {
                Toast.makeText(
                    requireActivity(),
                    ServiceLocator.trHelper().translate("general.camera_no_access.error_message"),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    private val microphonePermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.all { it.value }) {
                toggleMicrophone()
            } else {
                Toast.makeText(
                    requireActivity(),
                    ServiceLocator.trHelper().translate("general.microphone_no_access.error_message"),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    /**
     * Flips publishVideo on the coordinator's current publisher, stores the new value, updates the
     * button and passes it to each participant's onVideoEnabled. With no publisher the method does
     * nothing, and the button keeps its state.
     */
    private fun toggleCamera() {
        videoCallCoordinator.publisherStateFlow.value?.let { publisher ->
            val publishVideo = !publisher.publishVideo
            publisher.publishVideo = publishVideo
            videoSelected = publishVideo
            binding.fabDisableCamera.isSelected = videoSelected
            videoCallCoordinator.participants.forEach { it.onVideoEnabled(videoSelected) }
        }
    }

    /**
     * Same flip as toggleCamera, but for audio. The new value is reported to the coordinator
     * through setPublishingAudio rather than to each participant.
     */
    private fun toggleMicrophone() {
        videoCallCoordinator.publisherStateFlow.value?.let { publisher ->
            val publishAudio = !publisher.publishAudio
            publisher.publishAudio = publishAudio
            audioSelected = publishAudio
            binding.fabMute.isSelected = audioSelected
            videoCallCoordinator.setPublishingAudio(audioSelected)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasToolbar = false
        // Checked once here. It gates fabPip in setupViews, toggleControls and hideOrShowUI.
        supportPictureInPicture =
            activity?.packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) == true
        // Saved state is tried before arguments, so a recreated fragment keeps its restored values
        // even though the arguments are delivered again.
        token = (savedInstanceState?.getString(TOKEN_KEY) ?: arguments?.getString(TOKEN_KEY))
            ?: ""
        apiKey = (savedInstanceState?.getString(API_KEY) ?: arguments?.getString(API_KEY))
            ?: ""
        // This literal key must match the ones in onSaveInstanceState and videoCallArgs.
        sessionId = (savedInstanceState?.getString("VideoCallActivity.SESSION_ID_KEY") ?: arguments?.getString(
            "VideoCallActivity.SESSION_ID_KEY"
        )) ?: ""
        // Bundle.getBoolean returns false, never null, for a missing key. The fallback to
        // arguments therefore applies only when savedInstanceState itself is null. For example, a
        // fresh fragment with START_WITH_AUDIO=false starts muted, and one with no arguments
        // starts with audio on.
        audioSelected = savedInstanceState?.getBoolean(AUDIO_SELECTED)
            ?: (arguments?.getBoolean(START_WITH_AUDIO, true)) ?: true
        videoSelected = savedInstanceState?.getBoolean(VIDEO_SELECTED)
            ?: (arguments?.getBoolean(START_WITH_VIDEO, true)) ?: true
        // On first creation the active speaker adapter starts on screen and the video page adapter
        // off.
        activeSpeakerOnScreen =
            savedInstanceState?.getBoolean(ACTIVE_SPEAKER_ON_SCREEN) ?: true
        videoPageListOnScreen =
            savedInstanceState?.getBoolean(VIDEO_PAGE_ON_SCREEN) ?: false
        orientation.set(activity?.requestedOrientation ?: 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view already inflated from the layout id given to CoreFragment.
        _binding = FragmentVideoCallBinding.bind(view)
        // setupViews builds the adapters with viewModel, so the lazy view model is first created
        // there, after onCreate has set its inputs.
        setupViews()
        subscribe()
        subscribeToFilters()
        viewModel.run {
            // reuses the coordinator's session when it belongs to the same call
            session.value = this@VideoCallFragment.videoCallCoordinator.getOrCreateSession(this.token, this.apiKey, this.sessionId)
        }
        // Tied to viewLifecycleOwner, so the callback is removed with the view. While the view
        // exists, back always opens the hang-up dialog instead of leaving the screen.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showHangUpDialog()
            }
        })
    }

    @Suppress("DEPRECATION")
    fun setupViews() {
        (binding.videoCallRecyclerView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            if (DeviceInfo.isTabletOrFoldable()) {
                binding.videoCallRecyclerView.setPadding(
                    binding.videoCallRecyclerView.paddingLeft,
                    (Resources.getSystem().displayMetrics.density * 24f).toInt(),
                    binding.videoCallRecyclerView.paddingRight,
                    binding.videoCallRecyclerView.paddingBottom
                )
                it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                it.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            } else {
                binding.videoCallRecyclerView.setPadding(
                    binding.videoCallRecyclerView.paddingLeft,
                    (Resources.getSystem().displayMetrics.density * 72f).toInt(),
                    binding.videoCallRecyclerView.paddingRight,
                    binding.videoCallRecyclerView.paddingBottom
                )
                it.topToTop = ConstraintLayout.LayoutParams.UNSET
                it.bottomToTop = binding.bottomButtonsBarrier.id
            }
        }
        // A tap on the background or the grid shows or hides the call controls.
        binding.root.setOnClickListener { toggleControls() }
        binding.videoCallRecyclerView.setOnClickListener { toggleControls() }

        binding.fabPip.showOrGone(supportPictureInPicture)
        binding.fabPip.setOnClickListener { enterPictureInPicture() }

        binding.fabDisableCamera.isSelected = videoSelected
        binding.fabDisableCamera.setOnClickListener {
            // The camera button checks the full permission set; the mute button checks only the
            // audio permissions.
            if (PermissionHelper.hasPermissions(*PermissionHelper.allPermissions)) {
                toggleCamera()
            } else {
                cameraPermissionRequest.launch(
                    PermissionHelper.allPermissions
                )
            }
        }

        binding.fabSwitchCamera.setOnClickListener {
            // Does nothing while there is no publisher.
            videoCallCoordinator.publisherStateFlow.value?.cycleCamera()
        }

        binding.fabMute.isSelected = audioSelected
        binding.fabMute.setOnClickListener {
            if (PermissionHelper.hasPermissions(*PermissionHelper.audioPermissions)) {
                toggleMicrophone()
            } else {
                microphonePermissionRequest.launch(
                    PermissionHelper.audioPermissions
                )
            }
        }

        binding.fabHangUp.setOnClickListener {
            showHangUpDialog()
        }
        binding.fabPaxList.setOnClickListener {
            showPaxList()
        }
        // Span count 2 with horizontal orientation lays items out in two rows and scrolls
        // sideways.
        binding.videoCallRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.HORIZONTAL, false)

        // The adapters and the ConcatAdapter live in fields, so they are built once per fragment
        // instance and reused when the view is recreated.
        if (!::activeSpeakerAdapter.isInitialized) {
            activeSpeakerAdapter = SpeakerAdapter(viewModel)
        }
        // Pushes the restored on-screen flags into the adapters. onSaveInstanceState reads them
        // back from the adapters.
        activeSpeakerAdapter.atTop.set(activeSpeakerOnScreen)
        if (!::videoPageAdapter.isInitialized) {
            videoPageAdapter = VideoCallAdapter(viewModel)
        }
        videoPageAdapter.bindingEnabled.set(videoPageListOnScreen)

        if (!::adapter.isInitialized) {
            // Isolated view types keep each child adapter's types separate. SHARED_STABLE_IDS puts
            // both adapters' item ids in one id space, so ids must be unique across the two.
            adapter = ConcatAdapter(
                ConcatAdapter.Config.Builder()
                .setIsolateViewTypes(true)
                .setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS)
                .build(),
                activeSpeakerAdapter,
                videoPageAdapter
            )
        }

        binding.videoCallRecyclerView.adapter = adapter
        // The snap helper stops scrolling on page boundaries, and the decoration draws the page
        // dots.
        snapHelper.attachToRecyclerView(binding.videoCallRecyclerView)
        binding.videoCallRecyclerView.addItemDecoration(dotsDecorator)

        binding.openEmbed.text = ServiceLocator.trHelper().translate("video_calls.embedded.button")
        // The embed button is shown only while the coordinator is publishing. Its click listener
        // is set only when embeddedUrl is non-empty; otherwise the button is visible but does
        // nothing.
        binding.openEmbed.showOrGone(videoCallCoordinator.isPublishing)
        if (videoCallCoordinator.isPublishing) {
            val embedUrl = videoCallCoordinator.embeddedUrl
            if (!embedUrl.isNullOrEmpty()) {
                binding.openEmbed.setOnClickListener {
                    val context = requireContext()
                    // Opens the URL in a new task with custom enter and exit animations, then asks
                    // the host activity to enter picture-in-picture.
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(embedUrl)
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        },
                        ActivityOptions.makeCustomAnimation(
                            context,
                            R.anim.fade_in_immediately,
                            R.anim.fade_out_in_while
                        ).toBundle()
                    )
                    enterPictureInPicture()
                }
            }
        }

        // Styles the picture-in-picture container: the video fills the full constrained height,
        // and the name uses 10sp text cut off with an ellipsis at the end.
        binding.containerPip.run {
            (videoContainer.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.matchConstraintPercentHeight = 1f
            }
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            name.ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * Shows a long toast and asks the host to leave the call. The host call happens only when the
     * activity implements VideoCallHost.
     */
    fun showKickedOut() {
        Toast.makeText(
            ContextProvider.current(),
            ServiceLocator.trHelper().translate("video_calls.moderator_removed_you"),
            Toast.LENGTH_LONG
        ).show()
        (activity as? VideoCallHost)?.leaveCall()
    }

    /**
     * Forces audio off whatever its current state, unlike toggleMicrophone. Does nothing while
     * there is no publisher.
     */
    fun showMuted() {
        videoCallCoordinator.publisherStateFlow.value?.let {
            it.publishAudio = false
            audioSelected = false
            binding.fabMute.isSelected = audioSelected
            videoCallCoordinator.setPublishingAudio(audioSelected)
        }
    }

    /**
     * Reached only from the unmute dialog result in subscribeToFilters, once audio permission is
     * present.
     */
    private fun showUnmuted() {
        videoCallCoordinator.publisherStateFlow.value?.let {
            it.publishAudio = true
            audioSelected = true
            binding.fabMute.isSelected = audioSelected
            videoCallCoordinator.setPublishingAudio(audioSelected)
        }
    }

    /**
     * Events are collected only while the view lifecycle is at least STARTED. Kickout, ForceMute
     * and AskUnmute are handled; every other event is ignored. Each item list goes to
     * showSubscribers, and each logger emission toggles the controls.
     */
    fun subscribe() {
        viewLifecycleOwner.lifecycleScope
            .launchWhenStarted {
                viewModel.events.collect { event ->
                    when (event) {
                        is VideoCallManager.VideoCallEvent.Kickout -> showKickedOut()
                        is VideoCallManager.VideoCallEvent.ForceMute -> showMuted()
                        is VideoCallManager.VideoCallEvent.AskUnmute -> showUnmuteDialog()
                        else -> Unit
                    }
                }
            }
        viewModel.sessionMessages.observe(viewLifecycleOwner) {
            showSubscribers(it)
        }
        viewModel.logger.observe(viewLifecycleOwner) {
            toggleControls()
        }
    }

    /**
     * First re-applies the stored audio and video choices to the publisher, so the fragment's
     * state wins. It then counts entries that have a subscriber and are not screen shares. The
     * page adapter gets the full list when publishing with at least one such entry, or when not
     * publishing with at least two; otherwise it gets an empty list.
     */
    private fun showSubscribers(entriesList: List<VideoCallItem>) {
        videoCallCoordinator.publisherStateFlow.value?.publishVideo = videoSelected
        videoCallCoordinator.publisherStateFlow.value?.publishAudio = audioSelected
        val list = entriesList.filter { it.hasSubscriber && !it.isScreenShare }
        val activeSpeakersCount = list.size

        if (videoCallCoordinator.isPublishing) {
            if (activeSpeakersCount == 0) {
                videoPageAdapter.submitList(emptyList()) {
                    // The speaker adapter is updated only inside the submitList callback, after
                    // the page adapter's diff has been committed.
                    activeSpeakerAdapter.submitSpeakers(entriesList)
                }
            } else {
                videoPageAdapter.submitList(entriesList) {
                    activeSpeakerAdapter.submitSpeakers(entriesList)
                }
            }
        } else {
            // Worked example while not publishing: three entries with one subscriber give a count
            // of 1, so the pages stay empty. Two subscribers give the full list and a scroll.
            if (activeSpeakersCount <= 1) {
                videoPageAdapter.submitList(emptyList()) {
                    activeSpeakerAdapter.submitSpeakers(entriesList)
                }
            } else {
                videoPageAdapter.submitList(entriesList) {
                    activeSpeakerAdapter.submitSpeakers(entriesList)
                    // getAndSet makes this happen once per view. It scrolls by one grid width,
                    // exactly one snapped page.
                    if (forceScroll.getAndSet(false)) {
                        binding.videoCallRecyclerView.smoothScrollBy(
                            binding.videoCallRecyclerView.width,
                            0
                        )
                    }
                }
            }
        }
    }

    /**
     * Ignored in picture-in-picture. Whether fabHangUp is visible decides whether the whole
     * control set is shown or hidden.
     */
    private fun toggleControls() {
        if (activity?.isInPictureInPictureMode == true) return
        val wasVisible = binding.fabHangUp.visibility == View.VISIBLE
        val fadeOut = Fade()
            .addTarget(
                binding.openEmbed
            )
        // Top buttons slide from the top and bottom buttons from the bottom, while the embed
        // button fades. All transitions run together for 250 ms, and the visibility changes below
        // are captured by beginDelayedTransition.
        val slideTopButtons = Slide(Gravity.TOP)
            .addTarget(
                binding.fabPaxList
            )
            .addTarget(
                binding.fabSwitchCamera
            )
            .addTarget(binding.fabPip)
        val slideBottomButtons = Slide(Gravity.BOTTOM)
            .addTarget(binding.fabHangUp)
            .addTarget(binding.fabMute)
            .addTarget(binding.fabDisableCamera)

        TransitionSet().run {
            // Add the views you need to hide (and to show on second tap)!
            addTransition(slideTopButtons)
            addTransition(slideBottomButtons)

            addTransition(
                fadeOut
            )
            // throws if the fragment is not attached
            resources
            duration = 250L
            ordering = TransitionSet.ORDERING_TOGETHER

            TransitionManager.beginDelayedTransition(binding.rootContentLayout, this)
        }

        // Hang-up and mute become gone. The other buttons become invisible and keep their layout
        // space. fabPip also stays hidden when the device lacks picture-in-picture.
        binding.fabHangUp.showOrGone(!wasVisible)
        binding.fabMute.showOrGone(!wasVisible)
        binding.fabDisableCamera.visibleOrInvisible(!wasVisible)
        binding.fabPaxList.visibleOrInvisible(!wasVisible)
        binding.fabSwitchCamera.visibleOrInvisible(!wasVisible)
        binding.fabPip.visibleOrInvisible(!wasVisible && supportPictureInPicture)
    }

    /**
     * Each dialog is opened through a navigation action. The unmute dialog answers through the
     * UNMUTE_ACTION result observed in subscribeToFilters.
     */
    private fun showHangUpDialog() {
        findNavController().navigate(R.id.to_dialog_hang_up)
    }

    fun showUnmuteDialog() {
        findNavController().navigate(R.id.to_dialog_unmute)
    }

    private fun showPaxList() {
        findNavController().navigate(R.id.to_dialog_pax_list)
    }

    private fun enterPictureInPicture() {
        (activity as? VideoCallHost)?.enterPictureInPicture()
    }

    /**
     * Uses the single-argument callback, hence the deprecation suppression.
     */
    @Suppress("DEPRECATION")
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        hideOrShowUI(isInPictureInPictureMode)
    }

    /**
     * After a configuration change outside picture-in-picture, such as a rotation, the grid
     * adapter is reattached after a delay and the latest list is resubmitted.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!getIsInPictureInPicture()) {
            lateBindAdapter()
        }
    }

    /**
     * Animates every change except the picture-in-picture container, which is excluded from the
     * transition. In picture-in-picture all controls are gone and only the container shows.
     */
    private fun hideOrShowUI(isInPictureInPictureMode: Boolean) {
        TransitionManager.beginDelayedTransition(
            binding.rootContentLayout,
            AutoTransition().removeTarget(binding.containerPip.root)
        )
        binding.fabHangUp.showOrGone(!isInPictureInPictureMode)
        binding.fabMute.showOrGone(!isInPictureInPictureMode)
        binding.fabDisableCamera.showOrGone(!isInPictureInPictureMode)
        binding.fabPaxList.showOrGone(!isInPictureInPictureMode)
        binding.fabSwitchCamera.showOrGone(!isInPictureInPictureMode)
        binding.fabPip.showOrGone(!isInPictureInPictureMode && supportPictureInPicture)
        binding.openEmbed.showOrGone(!isInPictureInPictureMode && videoCallCoordinator.isPublishing)
        binding.containerPip.root.showOrGone(isInPictureInPictureMode)
        // Entering detaches the grid adapter and starts the refresh loop. Leaving stops the loop,
        // puts the active speaker back at the top and reattaches the grid after a delay.
        if (isInPictureInPictureMode) {
            binding.videoCallRecyclerView.adapter = null
            updatePipView()
        } else {
            job?.cancel()
            activeSpeakerAdapter.atTop.set(true)
            lateBindAdapter()
        }
    }

    /**
     * Cancels any pending rebind, waits 300 ms, then reattaches the adapter and resubmits the
     * current list, if there is one. The coroutine runs in the view lifecycle scope, so it ends
     * with the view.
     */
    private fun lateBindAdapter() {
        recyclerViewJob?.cancel()
        recyclerViewJob =
            viewLifecycleOwner.lifecycleScope.launch {
                delay(300)
                binding.videoCallRecyclerView.adapter = adapter
                viewModel.sessionMessages.value
                    ?.let { entries ->
                        showSubscribers(entries)
                    }
            }
    }

    /**
     * Picks one entry in priority order: a screen share, else the first speaking non-share, else
     * the first with a subscriber, else the first entry. An empty list binds nothing. It repeats
     * every 3000 ms until job is cancelled or the view's scope ends.
     */
    private fun updatePipView() {
        job?.cancel()
        job =
            viewLifecycleOwner.lifecycleScope.launch {
                val entries = viewModel.sessionMessages.value
                    ?: emptyList<VideoCallItem>()
                entries.find { it.isScreenShare }?.let { shared ->
                    bindPipView(shared)
                } ?: entries.find { !it.isScreenShare && it.isSpeaking }?.let { firstSpeaker ->
                    bindPipView(firstSpeaker)
                } ?: entries.find { it.hasSubscriber }?.let { firstActive ->
                    bindPipView(firstActive)
                } ?: entries.firstOrNull()?.let { firstEntry ->
                    bindPipView(firstEntry)
                }
                delay(3000)
                updatePipView()
            }
    }

    /**
     * Attaches the entry's video to the container. The label is the user name for an entry with a
     * subscriber and the "you" text otherwise. Initials show only when video is off, and a mic-off
     * icon appears when audio is off.
     */
    private fun bindPipView(entry: VideoCallItem) {
        binding.containerPip.run {
            entry.attachVideo(videoContainer)
            name.text = if (entry.hasSubscriber) entry.userName else you
            shortName.text = entry.initials
            shortName.videoStreamChanged(entry.hasVideo())
            name.audioStreamChanged(entry.hasAudio())
        }
    }

    /** Shown, or invisible (keeping its place). */
    private fun View.visibleOrInvisible(visible: Boolean) {
        if (visible) show() else makeInvisible()
    }

    /**
     * The flag is inverted: the view becomes visible when the video stream is disabled.
     */
    private fun View.videoStreamChanged(isEnabled: Boolean) {
        visibleOrInvisible(!isEnabled)
    }

    /**
     * A drawable id of 0 means no drawable. Only the start position ever gets the mic-off icon.
     */
    private fun TextView.audioStreamChanged(isEnabled: Boolean) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (isEnabled) 0 else R.drawable.ic_mic_off_mini,
            0,
            0,
            0
        )
    }

    /**
     * Resets forceScroll and detaches the snap helper and decoration, so the next setupViews can
     * attach them to the new grid without adding them twice. Clearing the adapter releases the
     * long-lived adapters from the old grid. The listeners are removed before the binding is
     * dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        forceScroll.set(true)
        snapHelper.attachToRecyclerView(null)
        binding.run {
            videoCallRecyclerView.removeItemDecoration(dotsDecorator)
            videoCallRecyclerView.adapter = null
            root.setOnClickListener(null)
            fabDisableCamera.setOnClickListener(null)
            fabSwitchCamera.setOnClickListener(null)
            fabMute.setOnClickListener(null)
            fabHangUp.setOnClickListener(null)
            fabPaxList.setOnClickListener(null)
            fabPip.setOnClickListener(null)
            openEmbed.setOnClickListener(null)
        }
        _binding = null
    }

    /**
     * Writes the ids and choices under the keys onCreate reads. The two on-screen flags are read
     * from the adapters, not from the fields.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putString(TOKEN_KEY, token)
            putString(API_KEY, apiKey)
            putString("VideoCallActivity.SESSION_ID_KEY", sessionId)
            putBoolean(AUDIO_SELECTED, audioSelected)
            putBoolean(VIDEO_SELECTED, videoSelected)
            putBoolean(ACTIVE_SPEAKER_ON_SCREEN, activeSpeakerAdapter.atTop.get())
            putBoolean(VIDEO_PAGE_ON_SCREEN, videoPageAdapter.bindingEnabled.get())
        }
    }

    /**
     * Observes the UNMUTE_ACTION result on the current back stack entry. Each result is marked
     * handled by writing a copy back, so a LiveData redelivery, for example to a recreated view,
     * is skipped. If audio permission is missing, a grant leads to toggleMicrophone, which flips
     * audio rather than forcing it on.
     */
    private fun subscribeToFilters() {
        findNavController().currentBackStackEntry?.let { navEntry ->
            navEntry.savedStateHandle
                ?.getLiveData<DialogResult>("UNMUTE_ACTION")
                ?.observe(getViewLifecycleOwner()) { result ->
                    if (result.handled) return@observe
                    navEntry.savedStateHandle
                        .set("UNMUTE_ACTION", result.copy(handled = true))
                    if (PermissionHelper.hasPermissions(*PermissionHelper.audioPermissions)) {
                        showUnmuted()
                    } else {
                        microphonePermissionRequest.launch(
                            PermissionHelper.audioPermissions
                        )
                    }
                }
        }
    }

    /**
     * START_WITH_AUDIO and START_WITH_VIDEO are read in onCreate but not written by videoCallArgs,
     * so both default to true unless a caller adds them.
     */
    companion object {
        const val START_WITH_AUDIO = "VideoCallFragment.START_WITH_AUDIO"
        const val START_WITH_VIDEO = "VideoCallFragment.START_WITH_VIDEO"
        const val API_KEY = "VideoCallFragment.API_KEY"
        private const val AUDIO_SELECTED = "VideoCallFragment.AUDIO_SELECTED"
        private const val VIDEO_SELECTED = "VideoCallFragment.VIDEO_SELECTED"
        private const val ACTIVE_SPEAKER_ON_SCREEN = "VideoCallFragment.ACTIVE_SPEAKER_ON_SCREEN"
        private const val VIDEO_PAGE_ON_SCREEN = "VideoCallFragment.VIDEO_PAX_ON_SCREEN"
        const val TOKEN_KEY = "VideoCallFragment.TOKEN_KEY"

        /**
         * Builds the arguments under the same keys onCreate reads. It also adds "fullscreen" set
         * to true, which this fragment never reads.
         */
        @JvmStatic
        fun videoCallArgs(token: String, apiKey: String, sessionId: String): Bundle =
            bundleOf(
                TOKEN_KEY to token,
                API_KEY to apiKey,
                "VideoCallActivity.SESSION_ID_KEY" to sessionId,
                "fullscreen" to true
            )
    }
}
