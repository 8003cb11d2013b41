package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Which of the app's picture-in-picture activities may shrink to a floating window when the user leaves them
 * (ConversationNavFragment allows the video call before starting it, FeedHelper.openPlayer registers all of them);
 * the activities ask [isAllowed] before entering picture-in-picture. One instance: [instance]
 * (ServiceLocator.pictureInPictureManager(), AppComponents.navigator()).
 */
class PictureInPictureManager private constructor() {

    private val allowed = MutableStateFlow<Set<PictureInPictureActivities>>(emptySet())

    /** The activities allowed so far. */
    val allowedActivities: StateFlow<Set<PictureInPictureActivities>> = allowed.asStateFlow()

    fun allowActivities(activities: Array<PictureInPictureActivities>) {
        allowed.value = allowed.value + activities
    }

    /** Takes back what [allowActivities] gave (core.CallState.onHangUp: a call hung up may no longer float). */
    fun disallowActivities(activities: Array<PictureInPictureActivities>) {
        allowed.value = allowed.value - activities.toSet()
    }

    private val registrations = MutableSharedFlow<PictureInPictureActivities>(extraBufferCapacity = 8)

    /** Each activity as it is registered, i.e. before another player opens (o.MemoryInfoFlow keeps the live session's). */
    val registeredActivities: SharedFlow<PictureInPictureActivities> = registrations.asSharedFlow()

    fun registerActivities(activities: Array<PictureInPictureActivities>) {
        allowActivities(activities)
        activities.forEach { registrations.tryEmit(it) }
    }

    fun isAllowed(activity: PictureInPictureActivities): Boolean = activity in allowed.value

    companion object {
        @JvmStatic
        val instance = PictureInPictureManager()
    }
}
