/*
 * Compresses a picked image's decoded bitmap and writes the bytes to a file named after the last
 * path segment of its source, returning the saved path.
 */
package com.prirero.android.models.block.common

import android.graphics.Bitmap
import android.net.Uri
import com.google.android.gms.common.util.IOUtils
import java.io.ByteArrayInputStream
import o.sample as AppContextHolder
import o.DrawableBitmapConverter
import util.MediaFileHelper

/**
 * Does blocking I/O; AttachmentBlockCreator calls it on Dispatchers.IO.
 */
internal fun compressPreviewImage(imageUri: Uri, bitmap: Bitmap): String {
    val imagePath = MediaFileHelper.getPath(AppContextHolder.getContext(), imageUri)
    val byteArrayOutputStream = DrawableBitmapConverter.compressBitmap(bitmap)
    val imageByteArray = byteArrayOutputStream.toByteArray()
    IOUtils.closeQuietly(byteArrayOutputStream)
    return DrawableBitmapConverter.saveToFile(ByteArrayInputStream(imageByteArray), Uri.parse(imagePath).lastPathSegment)
}
