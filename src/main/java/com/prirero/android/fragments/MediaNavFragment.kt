/*
 * Plays the data source URL of its nav doc, with that source's headers, on the app's shared player
 * controller while the fragment is started. In onStart it loads the media, registers the fragment
 * as a player listener and attaches the controller to the player view. In onStop it undoes these
 * steps and pauses, unless the activity is changing configuration. Of the listener callbacks, only
 * sendStatistics does any work: it logs a LiveStreamEvent when the doc's analytic params hold a
 * document id.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.view.View
import app.PlayerContainer
import com.acura.travelhq.R
import com.prirero.android.models.navdoc.MediaNavDoc
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import o.AppComponents
import o.EventTracker
import o.NetworkStatus
import o.PlayerEventListener

/**
 * The media nav (`media_nav`): plays the media its doc's data source points at (`ds.url`, with the data source's
 * headers) in a [PlayerContainer] on the app's shared player controller, and reports the player's statistics as
 * [LiveStreamEvent]s for the doc's `analytic_params` document, as [com.prirero.android.ui.player.PlayerFragment]
 * does for a video.
 */
class MediaNavFragment : NavFragment<MediaNavDoc, PlayerContainer>(R.layout.fragment_media_nav), PlayerEventListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here so that onStart and onStop, which run later, have the view.
        navView = view.findViewById(R.id.player_view)
    }

    override fun onStart() {
        super.onStart()
        // With no URL nothing is loaded or registered; onStop then meets a view without a
        // controller and removes nothing.
        val url = navDoc.dataSource?.sourceUrl ?: return
        val controller = AppComponents.players().playerController
        // Header values are turned into strings for the controller.
        val headers = navDoc.dataSource?.sourceHeaders?.mapValues { it.value.toString() }
        controller.load(url, headers = headers)
        // Added on each start and removed in onStop, so the listener is registered at most once
        // while the fragment is started.
        controller.listeners.add(this)
        navView.setController(controller)
        navView.setShowControls(true)
    }

    override fun onStop() {
        super.onStop()
        navView.playerController?.listeners?.remove(this)
        navView.setController(null)
        // The controller is shared and outlives the fragment, so playback is left running through
        // a configuration change and paused otherwise.
        if (activity?.isChangingConfigurations != true) {
            AppComponents.players().playerController.pause()
        }
    }

    override fun sendStatistics(
        identifier: String,
        stream: String?,
        url: String?,
        containerMimeType: String?,
        codec: String?,
        resolution: String,
        bitrate: Int,
        rebufferCount: Int,
        duration: Long,
        host: String,
    ) {
        // Without a string document_id, no event is built.
        val documentId = navDoc.analyticParams?.get("document_id") as? String ?: return
        val event = LiveStreamEvent(
            documentId,
            navDoc.analyticParams?.get("document_type") as? String,
            LiveStreamEvent.PlayerEvent(LiveStreamEvent.PlayerEvent.Source(url, containerMimeType), rebufferCount, duration),
            LiveStreamEvent.NetworkInfo(NetworkStatus.getConnectionType()),
            stream,
            identifier,
            bitrate,
            codec,
            resolution,
            listOf(host),
        )
        // Logged only when the tracker accepts this event and tracking is not disabled.
        if (EventTracker.shouldLog(event) && !EventTracker.isDisabled()) {
            EventTracker.log(event)
        }
    }

    /**
     * The remaining player callbacks are deliberately ignored.
     */
    override fun onMutedStateChanged(muted: Boolean) {}

    override fun onRenderedFirstFrame() {}

    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onMetaData(metaData: Map<*, *>?) {}

    override fun onSubtitlesTracksInfoChanged(tracks: List<*>?) {}
}
