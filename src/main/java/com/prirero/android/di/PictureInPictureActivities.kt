package com.prirero.android.di

/**
 * The app's activities that may go picture-in-picture: the live stream (o.PipActivity) and the video call
 * (o.VideoCallActivity). A screen that starts one allows it first on o.PictureInPictureManager.
 */
enum class PictureInPictureActivities {
    LiveSession,
    VideoCall,
}
