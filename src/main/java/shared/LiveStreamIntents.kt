package shared

import android.content.Context
import android.content.Intent
import com.prirero.android.models.navdoc.WebViewNavDoc
import o.PipActivity

/**
 * Intents that open a live stream in its own activity (o.PipActivity): from a web-view nav doc with a liveStreamId
 * (OpenNavFunction's opennav) or from a stream id alone (PictureInPictureFunction). The extras are the screen's
 * arguments, read by LiveStreamViewModel: "nav_doc" and LiveStreamComposeFragment.LIVE_STREAM_ID_KEY.
 */
object LiveStreamIntents {
    @JvmStatic
    fun create(context: Context, navDoc: WebViewNavDoc): Intent = newIntent(context, navDoc, navDoc.liveStreamId)

    @JvmStatic
    fun newIntent(context: Context, navDoc: WebViewNavDoc?, liveStreamId: String?): Intent =
        Intent(context, PipActivity::class.java)
            .putExtra("nav_doc", navDoc)
            .putExtra(LIVE_STREAM_ID_KEY, liveStreamId)

    /** LiveStreamComposeFragment.LIVE_STREAM_ID_KEY, the key LiveStreamViewModel reads. */
    private const val LIVE_STREAM_ID_KEY = "LiveStreamComposeFragment.LIVE_STREAM_ID_KEY"
}
