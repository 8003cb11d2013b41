package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.acura.travelhq.R
import com.prirero.android.ui.player.PlayerFragment
import o.CustomTabArguments
import o.ErrorLogger
import shared.LiveStreamIntents
import o.UriValidationDelegate

class PictureInPictureFunction : PrireRoFunction() {
    override fun execute(fragment: Fragment) {
        try {
            getParameters().run {
                val url = get("url") as String?
                val liveId = get("") as? String
                when {
                    liveId != null -> launchLiveSession(fragment, liveId)
                    url != null ->
                        if (!UriValidationDelegate.isPlayableUrl(url)) fragment.findNavController().navigate(
                            R.id.to_custom_tab,
                            CustomTabArguments.create(url)
                        ) else fragment.findNavController().navigate(
                            R.id.to_fragment_player,
                            PlayerFragment.createArguments(url, null, false)
                        )
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    fun launchLiveSession(fragment: Fragment, liveStreamId: String) {
        val activity = fragment.requireActivity()
        fragment.requireActivity().startActivity(LiveStreamIntents.newIntent(activity, null, liveStreamId))
    }
}
