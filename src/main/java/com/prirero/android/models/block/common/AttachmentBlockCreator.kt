/*
 * Runs a form block where the user attaches one image or video, either picked from the gallery or
 * captured through a camera dialog, and turns that attachment into the block's input value. The
 * view switches between a picker layout and a preview layout. A picked URI is routed by MIME type.
 * Images are decoded, compressed and saved off the main thread, then the compressed copy is shown.
 * Videos are length-checked, their thumbnail and path are read on the IO dispatcher, and they play
 * muted. The view holder keeps the chosen URIs, the thumbnail and the video flag, and both
 * getInputValue and the save/restore bundle read them. The remove button clears that state and
 * goes back to picker mode, while the visibility hooks pause and resume the player.
 */
package com.prirero.android.models.block.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.bumptech.glide.Glide
import com.acura.travelhq.R
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.fragments.dialogs.feed.CameraDialogFragment
import com.prirero.android.fragments.dialogs.feed.CompressingVideoDialog
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.sample as AppContextHolder
import util.AppGlobals
import util.AppImageView
import util.DialogBuilder
import o.DrawableBitmapConverter
import util.MediaFileHelper
import util.VideoPlayer
import util.VideoPlayerView
import util.VideoUtils
import util.activityOf
import util.findFragment
import util.isImageMimeType
import util.isVideoMimeType
import util.loadImage
import util.logException
import util.onClickDebounced
import util.renderTemplate
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.HashMap

/**
 * blockContent supplies the limits, icons and labels, and must be set before any view method runs,
 * because most of them dereference it with !!.
 */
class AttachmentBlockCreator :
    NewBlockCreator<AttachmentContent, AttachmentBlockCreator.AttachmentViewHolder>() {

    /**
     * Kept in a field so that both the success path and the error handler of the video coroutine
     * can dismiss it.
     */
    private var compressingVideoDialog: CompressingVideoDialog? = null
    /**
     * Null until a video is placed; the visibility hooks and the remove button only act on it when
     * it is present.
     */
    private var controller: VideoPlayer.Controller? = null

    /**
     * Last URI picked from the gallery or restored; url falls back to it when blockContent.url is
     * null, and placePreviewImage copies it into viewHolder.imageUri.
     */
    private var mediaUri: Uri? = null

    /**
     * The bitmap is decoded synchronously on the calling thread; compressing and saving run on
     * Dispatchers.IO, and the result is placed back in the launching scope's context.
     */
    internal fun showPreviewImage(imageUri: Uri) {
        val bitmap = DrawableBitmapConverter.decodeBitmap(
            AppContextHolder.getContext().contentResolver,
            imageUri,
            true
        )

        // Catches exceptions thrown inside the launched coroutine (compressing or placing), logs
        // them and offers the user a retry or dismiss dialog.
        val errorHandler = object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                logException(exception)

                val strings = AppGlobals.getTranslations()

                val alertDialog = DialogBuilder(viewHolder.blockView.context)
                alertDialog
                    .setMessage(strings.getString("camera_nav.image_format_not_supported"))
                    .setPositiveButton(strings.getString("general.try_again"), RetryClickListener(this@AttachmentBlockCreator))
                    .setNegativeButton(strings.getString("general.dismiss"), DismissClickListener).show()
            }
        }

        // Passing the handler as a context element sends uncaught failures to it instead of
        // letting them propagate.
        AppGlobals.lifecycle.launch(errorHandler) {
            val compressedImagePath = withContext(Dispatchers.IO) {
                compressPreviewImage(imageUri, bitmap)
            }
            placePreviewImage(compressedImagePath)
        }
    }

    /**
     * The file at compressedImagePath is what gets sent, so its decoded bitmap is shown and its
     * dimensions become the reported size.
     */
    internal fun placePreviewImage(compressedImagePath: String) {
        val compressedImageBitmap = BitmapFactory.decodeFile(compressedImagePath)
        setImagePreviewMode()
        // the picked image's own load (preview mode loads its uri) must not replace the compressed copy whose size is sent
        Glide.with(viewHolder.mImage.context.applicationContext).clear(viewHolder.mImage)
        viewHolder.mImage.setImageBitmap(compressedImageBitmap)
        // getImageInput reads this tag as the "data" path and treats a null or empty tag as no
        // image.
        viewHolder.mImage.tag = compressedImagePath
        viewHolder.imageUri = mediaUri
    }

    private fun showPreviewVideo(videoUri: Uri) {
        // With videoMaxLength 30 the limit is 30000 ms; a video that is too long only shows a
        // toast and stays in picker mode.
        if (VideoUtils.isTooLong(videoUri, videoMaxLengthInMillis)) {
            Toast.makeText(
                AppContextHolder.getContext(),
                "Video cannot last more than ${blockContent!!.videoMaxLength} sec",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // Shown before launching so that either completion path can dismiss it.
            showCompressingVideoDialog()

            val errorHandler = object : CoroutineExceptionHandler,
                AbstractCoroutineContextElement(CoroutineExceptionHandler) {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    logException(exception)

                    dismissCompressingVideoDialog()
                    Toast.makeText(AppContextHolder.getContext(), "Video file is corrupted or empty", Toast.LENGTH_SHORT).show()
                }
            }

            AppGlobals.lifecycle.launch(errorHandler) {
                val videoPath = withContext(Dispatchers.IO) {
                    prepareVideo(videoUri)
                }
                dismissCompressingVideoDialog()
                placePreviewVideo(videoPath)
            }
        }
    }

    /**
     * Converts seconds to milliseconds, for example 45 gives 45000.
     */
    private val videoMaxLengthInMillis: Long
        get() {
            val videoContent = blockContent!!
            return videoContent.videoMaxLength * 1000L
        }

    private fun showCompressingVideoDialog() {
        // The dialog is only shown when the view resolves to an activity; otherwise the field
        // keeps its previous value.
        val activity = viewHolder.itemView.activityOf()
        if (activity != null) {
            val dialog = CompressingVideoDialog.newInstance()
            dialog?.show(activity.supportFragmentManager, "FeedCompressVideoDialog")
            compressingVideoDialog = dialog
        }
    }

    internal fun dismissCompressingVideoDialog() {
        compressingVideoDialog?.dismiss()
    }

    /**
     * Runs on the IO dispatcher. It stores the thumbnail in the holder as a side effect, for
     * getVideoInput and the save bundle, and returns the file path for the player.
     */
    internal fun prepareVideo(videoUri: Uri): String {
        viewHolder.videoThumbnail = VideoUtils.thumbnailOf(videoUri)
        return VideoUtils.pathOf(videoUri)
    }

    /**
     * Setting isVideoPost makes getInputValue build video input; videoUrl must not be null because
     * of the !! below.
     */
    internal fun placePreviewVideo(videoUrl: String?) {
        viewHolder.isVideoPost = true
        viewHolder.videoUri = Uri.parse(videoUrl)

        // Each call assigns a new controller, prepared, muted and bound to playerView.
        controller = VideoPlayer.newController()
        controller!!.prepare(videoUrl!!)
        controller!!.setMuted(true)
        viewHolder.playerView.setController(controller)

        setVideoPreviewMode()
    }

    private fun releaseExoVideoPlayer() {
        if (controller != null) {
            controller!!.release()
        }
    }

    /**
     * Picker mode when url yields an empty or null value, otherwise image preview.
     */
    override fun setupBlockView(): AttachmentBlockCreator {
        super.setupBlockView()

        if (TextUtils.isEmpty(url)) {
            setPickerMode()
        } else {
            setImagePreviewMode()
        }
        return this
    }

    /**
     * Prefers blockContent.url and falls back to the string of mediaUri; null when both are
     * absent.
     */
    private val url: String?
        get() {
            val videoContent = blockContent!!
            var url: String? = videoContent.url
            if (url == null) {
                val mediaUri = mediaUri
                url = mediaUri?.toString()
            }
            return url
        }

    private fun setPickerMode() {
        viewHolder.mPickerLayout.visibility = View.VISIBLE
        viewHolder.mPreviewLayout.visibility = View.GONE

        val videoContent = blockContent!!
        // Icons load only when the rendered URL is non-empty; otherwise the layout's default
        // stays.
        val galleryIconUrl = optionalRender(videoContent.galleryIconUrl)

        if (!TextUtils.isEmpty(galleryIconUrl)) {
            loadImage(galleryIconUrl, viewHolder.mGalleryIcon)
        }

        val videoContent2 = blockContent!!
        val cameraIconUrl = optionalRender(videoContent2.cameraIconUrl)

        if (!TextUtils.isEmpty(cameraIconUrl)) {
            loadImage(cameraIconUrl, viewHolder.mCameraIcon)
        }

        // Add for touch ripple native android effect
        val outValue = TypedValue()
        // Resolves the theme's borderless selectable background, so both tap targets share the
        // same ripple resource.
        viewHolder.blockView.context.theme.resolveAttribute(
            android.R.attr.selectableItemBackgroundBorderless, outValue, true
        )
        viewHolder.rlGallery.setBackgroundResource(outValue.resourceId)
        viewHolder.rlCamera.setBackgroundResource(outValue.resourceId)

        // The camera option is hidden when the device reports zero cameras.
        if (Camera.getNumberOfCameras() > 0) {
            viewHolder.rlCamera.visibility = View.VISIBLE
            // Debounced by 2000 ms so that rapid taps do not open several camera dialogs.
            viewHolder.rlCamera.onClickDebounced(2000L) {
                try {
                    (viewHolder.itemView.findFragment<BlocksNavFragment>()).requestCameraPermission {
                        val bundle = Bundle()
                        // Screen centre of the camera button: a 200×100 view at (40, 600) gives
                        // (140, 650), sent as the dialog's event coordinates.
                        val location = IntArray(2)
                        viewHolder.rlCamera.getLocationOnScreen(location)
                        location[0] += viewHolder.rlCamera.measuredWidth / 2
                        location[1] += viewHolder.rlCamera.measuredHeight / 2

                        bundle.putInt("FeedCameraDialogFragment#EVENT_X", location[0])
                        bundle.putInt("FeedCameraDialogFragment#EVENT_Y", location[1])
                        bundle.putInt("FeedCameraDialogFragment#MAX_VIDEO_RECORDING_LENGTH", blockContent!!.videoMaxLength)
                        bundle.putStringArrayList("FeedCameraDialogFragment#MEDIA_SUPPORTED_TYPES_ARG", blockContent!!.supportedTypes)

                        val activity = viewHolder.itemView.activityOf()!!
                        // A capture of the activity's root view is handed to the dialog as its
                        // clipping background.
                        bundle.putParcelable(
                            "CameraDialogFragment#ClippingBackground",
                            DrawableBitmapConverter.captureView(activity.window.decorView.rootView)
                        )

                        val dialog = CameraDialogFragment().apply { arguments = bundle }
                        // The callbacks route captured media back into this creator.
                        dialog.setCameraDialogCallbacks(AttachmentCameraCallbacks(this@AttachmentBlockCreator))
                        dialog.show(activity.supportFragmentManager, "FeedCameraDialog")
                    }
                } catch (e: Exception) {
                    logException(e)
                }
            }
        } else {
            viewHolder.rlCamera.visibility = View.GONE
        }

        viewHolder.rlGallery.setOnClickListener {
            requestMediaFromGallery()
        }
    }

    /**
     * mediaUri is recorded before routing, so a null result clears it. A URI that is neither image
     * nor video is stored but not previewed.
     */
    internal fun requestMediaFromGallery() {
        try {
            viewHolder.itemView.findFragment<BlocksNavFragment>().requestMediaFromGallery { uri: Uri? ->
                mediaUri = uri
                if (uri != null) {
                    val mimeType = MediaFileHelper.getMimeType(uri)
                    if (isImageMimeType(mimeType)) {
                        showPreviewImage(uri)
                    } else if (isVideoMimeType(mimeType)) {
                        showPreviewVideo(uri)
                    }
                }
            }
        } catch (e: Exception) {
            logException(e)
        }
    }

    /**
     * Saves only the holder's URIs and thumbnail; restoreFromBundle looks for them in a sub-bundle
     * keyed "blocks_nav_" plus blockInputKey.
     */
    override fun getBundleToRestore(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("imageUri", viewHolder.imageUri)
        bundle.putParcelable("videoUri", viewHolder.videoUri)
        bundle.putParcelable("videoThumbnail", viewHolder.videoThumbnail)
        return bundle
    }

    /**
     * An image restore reruns the full decode and compress. A video restore reuses the saved
     * thumbnail and passes the URI's encoded path straight to the player, with no length check or
     * progress dialog.
     */
    override fun restoreFromBundle(bundle: Bundle) {
        val restoredBundle = bundle.getBundle("blocks_nav_$blockInputKey")

        restoredBundle?.run {
            val imageUri = getParcelable<Uri>("imageUri")
            if (imageUri != null) {
                mediaUri = imageUri
                showPreviewImage(imageUri)
            }

            val videoUri = getParcelable<Uri>("videoUri")
            if (videoUri != null) {
                viewHolder.videoThumbnail = getParcelable("videoThumbnail")
                placePreviewVideo(videoUri.encodedPath)
            }
        }
    }

    /**
     * Also loads the rendered url into mImage; placePreviewImage then clears that load and sets
     * the compressed bitmap.
     */
    private fun setImagePreviewMode() {
        viewHolder.mPickerLayout.visibility = View.GONE
        viewHolder.mPreviewLayout.visibility = View.VISIBLE

        val url = url
        if (url != null) {
            val url1 = optionalRender(url)
            if (!TextUtils.isEmpty(url1)) {
                loadImage(url1, viewHolder.mImage)
            }
        }

        // Uses the photo-specific label when it is set, else the generic one.
        viewHolder.mRemoveBtn.text = optionalRender(getRemoveImageLabel(blockContent!!))
        viewHolder.mRemoveBtn.setOnClickListener {
            clearPreviewStatus()
            setPickerMode()
        }
    }

    private fun setVideoPreviewMode() {
        viewHolder.mPickerLayout.visibility = View.GONE
        viewHolder.mPreviewLayout.visibility = View.VISIBLE

        viewHolder.mRemoveBtn.text = optionalRender(getRemoveVideoLabel(blockContent!!))
        viewHolder.mRemoveBtn.setOnClickListener {
            // Releasing before the state is cleared stops playback of the removed video.
            releaseExoVideoPlayer()
            clearPreviewStatus()
            setPickerMode()
        }
    }

    /**
     * Resets every piece of attachment state, so getInputValue returns an empty map and url
     * becomes null unless blockContent is updated again.
     */
    private fun clearPreviewStatus() {
        viewHolder.mImage.setImageDrawable(null)
        blockContent!!.url = null
        mediaUri = null
        viewHolder.isVideoPost = false
        viewHolder.videoThumbnail = null
        viewHolder.imageUri = null
        viewHolder.videoUri = null
    }

    /**
     * Returns removePhotoLabel when it is non-empty, otherwise removeLabel; an empty photo label
     * never shows.
     */
    fun getRemoveImageLabel(attachmentContent: AttachmentContent): String {
        val removePhoto = attachmentContent.removePhotoLabel
        return if (removePhoto.isEmpty()) attachmentContent.removeLabel else attachmentContent.removePhotoLabel
    }

    fun getRemoveVideoLabel(attachmentContent: AttachmentContent): String {
        val removeVideo = attachmentContent.removeVideoLabel
        return if (removeVideo.isEmpty()) attachmentContent.removeLabel else attachmentContent.removeVideoLabel
    }

    /**
     * Both directives are optional. The colour text is rendered with renderValues before parsing,
     * and the gravity maps "center" and "right", with any other value meaning left.
     */
    override fun themeBlockView(): AttachmentBlockCreator {
        val themingData = this.blockDirectives
        if (themingData.has(THEME_LABEL_COLOR)) {
            viewHolder.mRemoveBtn.setTextColor(
                ThemeHelper.getInstance()
                    .parseColor(renderTemplate(themingData.path(THEME_LABEL_COLOR).asText(), renderValues))!!
            )
        }

        if (themingData.has(THEME_BUTTON_GRAVITY)) {
            val buttonGravity = themingData.path(THEME_BUTTON_GRAVITY).asText()
            // The cast assumes the remove button sits in a LinearLayout.
            val lp = viewHolder.mRemoveBtn.layoutParams as LinearLayout.LayoutParams
            lp.gravity = when (buttonGravity) {
                "center" -> Gravity.CENTER_HORIZONTAL
                "right" -> Gravity.RIGHT
                else -> Gravity.LEFT
            }
            viewHolder.mRemoveBtn.layoutParams = lp
        }

        return this
    }

    /**
     * Resumes a prepared video whenever the block becomes visible again.
     */
    override fun onBlockVisible() {
        super.onBlockVisible()
        resumeVideoEventually()
    }

    private fun resumeVideoEventually() {
        if (controller != null) {
            controller!!.resume()
        }
    }

    /**
     * Pauses playback while hidden; the controller stays prepared for the resume.
     */
    override fun onBlockHidden() {
        super.onBlockHidden()
        pauseVideoEventually()
    }

    private fun pauseVideoEventually() {
        if (controller != null) {
            controller!!.pause()
        }
    }

    /**
     * Besides view references, it holds the attachment state that getInputValue serialises.
     */
    class AttachmentViewHolder(blockView: ViewGroup) :
        BlockCreator.BlockViewHolder(blockView) {

        val mPickerLayout: RelativeLayout = blockView.findViewById(R.id.rlPicker)
        val mPreviewLayout: LinearLayout = blockView.findViewById(R.id.llPreview)
        val rlGallery: RelativeLayout = blockView.findViewById(R.id.rlGallery)
        val rlCamera: RelativeLayout = blockView.findViewById(R.id.rlCamera)
        val mGalleryIcon: AppImageView = blockView.findViewById(R.id.ivGallery)
        val mCameraIcon: AppImageView = blockView.findViewById(R.id.ivCamera)
        val mImage: AppImageView = blockView.findViewById(R.id.ivImage)
        val mRemoveBtn: Button = blockView.findViewById(R.id.btnRemove)
        val playerView: VideoPlayerView = blockView.findViewById(R.id.pvVideo)

        /**
         * Set only once a compressed image has been placed; it is saved for restore.
         */
        var imageUri: Uri? = null
        var videoUri: Uri? = null
        var videoThumbnail: Bitmap? = null
        /**
         * Chooses between the video and image input shapes.
         */
        var isVideoPost: Boolean = false

        override fun getBlockTitleId(): Int = 0

        override fun getInputValue(): Any {
            if (isVideoPost) return getVideoInput()
            else return getImageInput()
        }

        /**
         * Returns an empty map without a thumbnail. The longer side is scaled to 1200 with the
         * aspect kept: 1920×1080 has ratio 1.777…, giving 1200×675, and portrait 1080×1920 gives
         * 675×1200.
         */
        private fun getVideoInput(): Any {
            if (videoThumbnail == null) {
                return HashMap<String, Any>()
            }

            return HashMap<String, Any>().apply {
                val width = videoThumbnail!!.width
                val height = videoThumbnail!!.height

                val renderWidth: Int
                val renderHeight: Int

                val ratio: Double = width.toDouble() / height
                val maxSize = 1200

                if (height > width) {
                    renderHeight = maxSize
                    renderWidth = (maxSize * ratio).toInt()
                } else {
                    renderWidth = maxSize
                    renderHeight = (renderWidth / ratio).toInt()
                }

                // The thumbnail is JPEG-compressed and saved under "video_thumbnail.jpg"; on
                // failure its data becomes an empty string and the input is still built.
                val videoThumbnailPath = try {
                    val videoThumbnailByteArray = DrawableBitmapConverter.compressBitmap(videoThumbnail!!).toByteArray()
                    val inputStream: InputStream = ByteArrayInputStream(videoThumbnailByteArray)
                    DrawableBitmapConverter.saveToFile(inputStream, "video_thumbnail.jpg")
                } catch (e: Exception) {
                    logException(e)
                    ""
                }

                put("thumbnail", hashMapOf(
                    "contentType" to "image/jpeg",
                    "data" to videoThumbnailPath,
                    "size" to hashMapOf(
                        "height" to renderHeight,
                        "width" to renderWidth
                    )
                ))

                // The video entry reuses the thumbnail's render size as its own size.
                try {
                    put("data", videoUri.toString())
                    put("contentType", "video/mp4")
                    put("size", hashMapOf(
                        "height" to renderHeight,
                        "width" to renderWidth
                    ))
                } catch (e: Exception) {
                    logException(e)
                }
            }
        }

        /**
         * Needs both a drawable and a non-empty tag path; the drawable is cast to BitmapDrawable.
         */
        private fun getImageInput(): Any {
            val url = mImage.tag

            return if (mImage.drawable != null && url != null && url.toString().isNotEmpty()) {
                generateImageInputParams((mImage.drawable as BitmapDrawable).bitmap, mImage.tag.toString())
            } else {
                HashMap<String, Any>()
            }
        }

        /**
         * Size keys here are image_height and image_width, unlike the height and width keys of the
         * video input.
         */
        fun generateImageInputParams(bitmap: Bitmap, savedImagePath: String): HashMap<String, Any> {
            return hashMapOf(
                "contentType" to "image/jpeg",
                "data" to savedImagePath,
                "size" to hashMapOf(
                    "image_height" to bitmap.height,
                    "image_width" to bitmap.width
                )
            )
        }
    }

    /**
     * Keys read from blockDirectives in themeBlockView.
     */
    companion object {
        private const val THEME_LABEL_COLOR = "color_label"
        private const val THEME_BUTTON_GRAVITY = "button_gravity"
    }
}
