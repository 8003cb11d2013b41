package common

/**
 * The activity a video call runs in (o.VideoCallActivity), as VideoCallFragment reaches it: leave the call
 * (the user was removed by a moderator) and shrink the call to a picture-in-picture window.
 */
interface VideoCallHost {
    fun leaveCall()

    fun enterPictureInPicture()
}
