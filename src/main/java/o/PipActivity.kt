package o

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.acura.travelhq.R
import kotlinx.coroutines.launch

/**
 * The live-stream activity: a task of its own that can go picture-in-picture (EnterPipModeAction), holding
 * the live-stream screen (LiveStreamComposeFragment) in a nav host of res/xml/live_stream_graph.xml. The intent's
 * extras (LiveStreamIntents) are the screen's arguments. It watches the live session (o.MemoryInfoFlow/MemoryInfoCollector):
 * when a player opens elsewhere in the app (FeedHelper.openPlayer registers the picture-in-picture activities), that
 * player takes the app's one player controller, and the live session closes.
 */
class PipActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_stream)
        if (savedInstanceState == null) {
            val host = supportFragmentManager.findFragmentById(R.id.live_stream_host) as NavHostFragment
            host.navController.setGraph(R.xml.live_stream_graph, intent.extras)
        }
        lifecycleScope.launch {
            MemoryInfoFlow(PictureInPictureManager.instance.registeredActivities).collect { MemoryInfoCollector(this@PipActivity)(it) }
        }
    }

    companion object {
        /** The live session's handling of another player opening: it gives up its task. */
        @JvmStatic
        fun handleLiveSession(activity: PipActivity) {
            activity.finishAndRemoveTask()
        }
    }
}
