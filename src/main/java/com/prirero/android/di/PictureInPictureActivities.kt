package com.prirero.android.di

/**
 * The app's activities that may go picture-in-picture: the live stream (o.PipActivity, job 35) and the video call
 * (o.VideoCallActivity, job 37). A screen that starts one allows it first on o.PictureInPictureManager.
 */
enum class PictureInPictureActivities {
    LiveSession,
    VideoCall,
}
