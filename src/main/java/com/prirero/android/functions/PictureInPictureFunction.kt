/*
 * Routes a request to a live stream, the in-app player or a browser tab, based on its parameters.
 * A live id wins and starts a live-stream activity. Otherwise a URL goes to the player screen when
 * PlayerController.isMediaUrl accepts it, and to a Chrome custom tab when it does not. Any
 * exception during parameter reads or navigation is logged and dropped, so bad input leaves the
 * screen as it was.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.acura.travelhq.R
import com.prirero.android.ui.player.PlayerFragment
import android.net.Uri
import androidx.core.os.bundleOf
import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator
import o.AppLogger
import shared.LiveStreamIntents
import o.NdkCrashLogDeserializer.PlayerController

class PictureInPictureFunction : PrireRoFunction() {
    override fun execute(fragment: Fragment) {
        try {
            getParameters().run {
                // A non-String "url" value throws ClassCastException here, which the catch below
                // logs.
                val url = get("url") as String?
                val liveId = get("") as? String
                // If both values are null, no branch matches and nothing is launched.
                when {
                    liveId != null -> launchLiveSession(fragment, liveId)
                    url != null ->
                        if (!PlayerController.isMediaUrl(url)) fragment.findNavController().navigate(
                            R.id.to_custom_tab,
                            bundleOf(ChromeCustomTabsNavigator.URI_KEY to Uri.parse(url))
                        ) else fragment.findNavController().navigate(
                            R.id.to_fragment_player,
                            PlayerFragment.playerArgs(url, null, false)
                        )
                }
            }
        } catch (e: Exception) {
            AppLogger.log(e)
        }
    }

    /**
     * The intent is built from the fragment's activity and started on that same activity.
     */
    fun launchLiveSession(fragment: Fragment, liveStreamId: String) {
        val activity = fragment.requireActivity()
        fragment.requireActivity().startActivity(LiveStreamIntents.newIntent(activity, null, liveStreamId))
    }
}
