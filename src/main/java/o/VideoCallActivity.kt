package o

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Rational
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.acura.travelhq.R
import com.prirero.android.di.PictureInPictureActivities
import common.VideoCallHost
import core.CallEndListener

/**
 * The video-call activity, started from a conversation (ConversationNavFragment's "Video call"): a task of its
 * own that can go picture-in-picture once allowed on [PictureInPictureManager]. It holds the join dialog, the call and
 * its dialogs in a nav host of res/xml/video_call_graph.xml; the intent's extras are the join dialog's arguments.
 */
class VideoCallActivity : AppCompatActivity(), VideoCallHost, CallEndListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_call)
        if (savedInstanceState == null) {
            val host = supportFragmentManager.findFragmentById(R.id.video_call_host) as NavHostFragment
            host.navController.setGraph(R.xml.video_call_graph, intent.extras)
        }
    }

    override fun leaveCall() {
        finishAndRemoveTask()
    }

    override fun enterPictureInPicture() {
        if (PictureInPictureManager.instance.isAllowed(PictureInPictureActivities.VideoCall)) {
            enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(Rational(9, 16)).build())
        }
    }

    override fun finishAndRemoveTask() {
        super.finishAndRemoveTask()
    }

    companion object {
        const val DOC_POINTER_KEY = "VideoCallActivity.DOC_POINTER_KEY"
        const val SESSION_ID_KEY = "VideoCallActivity.SESSION_ID_KEY"
        const val CONVERSATION_ID_KEY = "VideoCallActivity.CONVERSATION_ID_KEY"

        /** The call of [conversationId], whose document is [docPointer] (the conversation's node path). */
        @JvmStatic
        fun createIntent(context: Context, docPointer: String, conversationId: String): Intent =
            Intent(context, VideoCallActivity::class.java)
                .putExtra(DOC_POINTER_KEY, docPointer)
                .putExtra(CONVERSATION_ID_KEY, conversationId)
    }
}
