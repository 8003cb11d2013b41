package core

/** The activity a video call runs in (o.VideoCallActivity), as the hang-up dialog ends it: its task is finished. */
interface CallEndListener {
    fun finishAndRemoveTask()
}
