package o

import android.os.Build

/** Whether ContentResolver.loadThumbnail (API 29) can be used (o.VideoMetadata.thumbnail). */
object PluginContextUpdater {
    val isThumbnailApiAvailable: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
