package com.prirero.android.models.block.common

import android.content.DialogInterface
import android.net.Uri
import com.prirero.android.fragments.dialogs.feed.CameraDialogFragment

/** "Try again" of the unsupported-picture alert: the gallery is offered again. */
class RetryClickListener(private val creator: AttachmentBlockCreator) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        creator.requestMediaFromGallery()
    }
}

/** "Dismiss" of the unsupported-picture alert. */
object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

/** What the camera screen took, handed to the attachment block: a photo is compressed and shown, a video prepared and played. */
class AttachmentCameraCallbacks(private val creator: AttachmentBlockCreator) : CameraDialogFragment.CameraDialogCallbacks {
    override fun onPhotoTaken(uri: Uri) {
        creator.showPreviewImage(uri)
    }

    override fun onVideoRecorded(uri: Uri) {
        creator.placePreviewVideo(creator.prepareVideo(uri))
    }
}
