/*
 * Maps URIs to file paths and MIME types. resolvePath routes by document authority or scheme, and
 * most branches end in queryDataColumn, which reads the _data column of the first matching row.
 * getMimeType asks the content resolver for content URIs and otherwise goes by file extension.
 * extension works on plain path strings.
 */
package common

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import o.sample
import java.util.Locale

/**
 * Resolves file paths and MIME types for URIs.
 */
object UriUtils{

    /**
     * Returns "" for unhandled or unresolvable cases, including document URIs from other
     * authorities. It returns null when a content query finds no path and no fallback applies.
     */
    fun resolvePath(context: Context, uri: Uri): String? {
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if ("com.android.externalstorage.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                // For example, "primary:DCIM/a.jpg" gives type "primary" and the path external
                // storage dir + "/DCIM/a.jpg". Any other volume gives "".
                val split = docId.split((":")).toTypedArray()
                val type = split[0]
                return if ("primary".equals(type, ignoreCase = true)) {
                    Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                } else {
                    ""
                }

                // DownloadsProvider
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                val id = DocumentsContract.getDocumentId(uri)
                // The downloads document id is parsed as a long; a non-numeric id, as newer system
                // versions give, gives "".
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    id.toLongOrNull() ?: return ""
                )
                return queryDataColumn(context, contentUri, null, null)

                // MediaProvider
            } else if ("com.android.providers.media.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":")
                val type = split[0]
                var contentUri: Uri = Uri.EMPTY

                if ("image" == type) {
                    contentUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                // The part after the colon is bound as the row id, so "image:42" queries _id=42 in
                // the images table.
                val selectionArgs = arrayOf(split[1])
                return queryDataColumn(context, contentUri, selection, selectionArgs)
            }
            // MediaStore (and general)
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // Content URIs first try the _data column. For the two Google Photos authorities a
            // null result falls back to the last path segment.
            var result = queryDataColumn(context, uri, null, null)
            if (result == null) {
                if (uri.authority == "com.google.android.apps.photos.content" || uri.authority == "com.google.android.apps.photos.contentprovider") {
                    val segment =
                        uri.lastPathSegment
                            ?: return ""
                    result = segment
                }
            }


            return result
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            // File URIs carry the path directly; a null path gives "".
            return uri.path
                ?: return ""
        }
        // unknown case
        return ""
    }

    //func to retrieve the file path
    private fun queryDataColumn(
        context: Context,
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        // The cursor is closed in finally on every exit, including the early returns inside the
        // try.
        var cursor: Cursor? = null

        return try {

            val column = "_data"
            val projections = arrayOf(column)

            // Projects only the _data column; with no cursor or no rows the result is null.
            cursor = context.contentResolver.query(uri, projections, selection, selectionArgs, null)

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Throws if the provider's cursor lacks a _data column.
                    val index = cursor.getColumnIndexOrThrow(column)
                    val filePath: String? = cursor.getString(index)
                    return filePath

                } else {
                    return null
                }
            } else {
                null
            }
        } finally {
            cursor?.close()
        }
    }

    @JvmStatic
    fun extension(path: String): String {
        // The result keeps the dot and uses the last one: "a/b.tar.gz" gives ".gz", and a path
        // without a dot gives "".
        val dot = path.lastIndexOf(".")
        var extension = ""
        if (dot >= 0) {
            extension = path.substring(dot)
        }
        return extension
    }


    fun getMimeType(uri: Uri): String? {
        val mimeType: String? = if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            // Content URIs use the resolver of the context returned by sample.current().
            val cr = sample.current().contentResolver
            cr.getType(uri)
        } else {
            // Other schemes go by the lowercased extension taken from the URI string; an extension
            // the map does not know gives null.
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(Locale.getDefault()))
        }
        return mimeType
    }
}
