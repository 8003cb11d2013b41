package o

import com.prirero.android.utils.analytics.events.PictureInPictureEvent
import common.DefaultProperty

/** The details of a picture-in-picture event: its state, duration and extra analytics params (may be null). */
class PictureInPictureProperty(
    @JvmField val state: PictureInPictureEvent.State,
    @JvmField val duration: Long,
    @JvmField val extras: Map<String, Any>?,
) : DefaultProperty()
