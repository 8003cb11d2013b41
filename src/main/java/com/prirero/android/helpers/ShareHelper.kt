/*
 * Builds Android share intents from loosely typed maps or from a single image URL, and opens them
 * through the system chooser. shareExternal and shareImage both run in the injected coroutine
 * scope. cacheFileAndGetUri downloads image items on the dispatcher, writes them under a cache
 * subdirectory and exposes them as FileProvider content URIs. grantPermissions then grants those
 * URIs to every activity that resolves the chooser intent, and the chooser starts only while
 * ForegroundState reports active. A failed download or write is logged and yields null, so that
 * item is left out.
 */
package com.prirero.android.helpers

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import androidx.fragment.app.Fragment
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import app.ForegroundState
import o.sample as AppContext
import o.AppServices
import o.AppLogger
import androidx.core.content.FileProvider
import common.FileUtils
import o.ImageUrls.resolve as resolveUrl

/**
 * Both are constructor parameters, so a caller can supply another scope or dispatcher in place of
 * the app-wide scope and IO.
 */
class ShareHelper(
    val scope: CoroutineScope = AppServices.scope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Subdirectory of the cache dir that holds every downloaded file; isInsideDir checks each file
     * name against it.
     */
    private val cacheDirName = "cache_files"

    /**
     * Handles sharing of external content
     * @param fragment Android fragment to handle the share action
     * @param data Share data with a title and the items to share
     */
    fun shareExternal(
        fragment: Fragment,
        data: Map<String, Any>
    ) {
        scope.launch {
            // A missing title gives an empty chooser title.
            val title = data["title"]?.toString() ?: ""

            // Turns "data" into a list: a list is used as is, null gives no items, and any other
            // single value is wrapped, so one map gives a one-element list.
            val items = when (val d = data["data"]) {
                is List<*> -> d
                null -> emptyList()
                else -> listOf(d)
            }

            var action = "android.intent.action.SEND"
            // The action depends on the item count, not on how many images are attached, so two
            // text items also use SEND_MULTIPLE.
            if (items.size > 1) {
                action = "android.intent.action.SEND_MULTIPLE"
            }

            val sharedIntent = Intent(action)
            val body = StringBuilder()
            val images = arrayListOf<Uri>()
            val mimeTypes = hashSetOf<String>()

            items.forEach {
                // Each element is assumed to be a map; any other element throws ClassCastException
                // inside the coroutine.
                @Suppress("UNCHECKED_CAST")
                val item = SharedItem(it as Map<String, Any?>)

                when (item.type) {
                    SharedItem.Type.TEXT -> {
                        // Text items and non-image URLs are all joined into one body, one entry
                        // per line.
                        body.append(item.content)
                        body.append("\n")
                    }
                    SharedItem.Type.URL -> {
                        when {
                            // Only URLs ending in .jpg, .png or .jpeg are downloaded as files; the
                            // check is case-sensitive, so ".JPG" is shared as text.
                            item.content.endsWith(".jpg") || item.content.endsWith(".png") || item.content.endsWith(
                                ".jpeg"
                            ) -> {
                                cacheFileAndGetUri(item.content, item.filename)?.let { uri ->
                                    images.add(uri)
                                }
                            }
                            else -> {
                                body.append(item.content)
                                body.append("\n")
                            }
                        }
                    }
                    SharedItem.Type.IMAGE -> {
                        cacheFileAndGetUri(item.content, item.filename)?.let { uri ->
                            images.add(uri)
                        }
                    }
                    else -> {
                        // ignore
                    }
                }

                // Mime types are collected from every item, including ignored items and failed
                // downloads, and the set drops duplicates.
                if (item.mimeType.isNotEmpty()) {
                    mimeTypes.add(item.mimeType)
                }
            }

            if (body.isNotEmpty()) {
                sharedIntent.putExtra(Intent.EXTRA_TEXT, body.toString())
            }

            if (images.isNotEmpty()) {
                // SEND takes a single Uri in EXTRA_STREAM, while SEND_MULTIPLE takes an ArrayList;
                // with SEND only the first image is attached.
                if (action == Intent.ACTION_SEND) {
                    sharedIntent.putExtra(Intent.EXTRA_STREAM, images[0])
                } else {
                    sharedIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images)
                }
                // Lets the receiving app read the content URIs; this assignment replaces any flags
                // set earlier.
                sharedIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }

            if (mimeTypes.size > 1) {
                sharedIntent.type = "*/*"
                sharedIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
            } else {
                sharedIntent.type = mimeTypes.firstOrNull() ?: "*/*"
            }

            val chooserIntent = Intent.createChooser(sharedIntent, title)
            // Permissions are granted against the chooser intent before it starts, so each app
            // that resolves it can open the cached files.
            grantPermissions(fragment, chooserIntent, images)
            // The chooser starts only while ForegroundState reports active and the fragment still
            // has an activity; otherwise the prepared intent is dropped.
            if (ForegroundState.isActive()) {
                fragment.activity?.startActivityForResult(chooserIntent, 27083)
            }
        }
    }

    /**
     * Downloads a remote file and caches it to the disk
     * @param url URL to the file
     * @param name Filename that should be given to the file
     */
    suspend fun cacheFileAndGetUri(
        url: String,
        name: String?
    ): Uri? =
        try {
            // resolveUrl gives the URL that is actually fetched; the original url is still used to
            // build a fallback file name.
            val cacheUrl = resolveUrl(url)

            // The blocking network call runs on the dispatcher, and the body stream is returned
            // still open for writeStreamToFile to consume.
            withContext(dispatcher) {
                try {
                    val request = Request.Builder()
                        .url(cacheUrl)
                        .build()
                    AppServices.okHttpClient().newCall(request)
                        .execute().let { response ->
                            if (response.isSuccessful) {
                                response.body?.byteStream()
                            } else {
                                // An unsuccessful response is closed here because its body is not
                                // passed on.
                                response.close()
                                null
                            }
                        }
                } catch (e: Exception) {
                    AppLogger.log(e)
                    null
                }
            }?.let { stream ->
                val filename = if (name.isNullOrEmpty()) {
                    // Without a name, slashes in the URL become underscores, so "a/b.png" becomes
                    // "a_b.png".
                    url.replace("/", "_")
                } else {
                    name
                }

                // The external cache is used only when external storage is mounted; otherwise the
                // internal cache is used.
                val baseDir = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                    AppContext.current().externalCacheDir
                } else {
                    AppContext.current().cacheDir
                }

                val dir = File(baseDir, cacheDirName)

                // The stream is closed before each throw because nothing else would close it; the
                // outer catch logs the IOException and returns null.
                if (!dir.exists() && !dir.mkdirs()) {
                    stream.close()
                    throw IOException("Unable to create dir: $cacheDirName")
                }

                if (!isInsideDir(dir, filename)) {
                    stream.close()
                    throw IOException("Invalid file name: $filename")
                }

                val file = FileUtils.writeStreamToFile(stream, filename, dir)
                // FileProvider.getUriForFile throws for a file outside the provider's configured
                // roots; that exception is also logged by the outer catch, which returns null.
                FileProvider.getUriForFile(
                    AppContext.current(),
                    "com.acura.travelhq.fileprovider",
                    file
                )
            }
        } catch (ex: Exception) {
            AppLogger.log(ex)
            null
        }

    /**
     * Compares canonical paths, so a name such as "../x" cannot place the file outside dir. The
     * separator suffix stops a sibling such as "cache_files2" from matching, and a name that
     * resolves to dir itself is rejected.
     */
    private fun isInsideDir(dir: File, filename: String): Boolean {
        val basePath = dir.canonicalPath
        val targetPath = File(dir, filename).canonicalPath
        return targetPath.startsWith(basePath + File.separator)
    }

    /**
     * Download and share a remote image
     * @param url URL to the remote image
     * @param charset Name for the cached file, also used as subject, text and chooser title
     * @param fragment Fragment that will share the image
     */
    fun shareImage(
        url: String,
        charset: String,
        fragment: Fragment
    ) {
        scope.launch {
            // Nothing is shared when the download fails; charset serves as the cached file name,
            // subject, text and chooser title.
            cacheFileAndGetUri(url, charset)?.let { uri ->
                val sharedIntent = Intent(Intent.ACTION_SEND)
                sharedIntent.type = "image/*"
                sharedIntent.putExtra(Intent.EXTRA_SUBJECT, charset)
                sharedIntent.putExtra(Intent.EXTRA_TEXT, charset)
                sharedIntent.putExtra(Intent.EXTRA_STREAM, uri)
                sharedIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                val chooserIntent = Intent.createChooser(sharedIntent, charset)
                grantPermissions(fragment, chooserIntent, listOf(uri))
                if (ForegroundState.isActive()) {
                    fragment.activity?.startActivityForResult(chooserIntent, 27083)
                }
            }
        }
    }

    /**
     * Wraps one shared-item map; each field reads its key as a string, and a missing or null value
     * becomes an empty string.
     */
    class SharedItem private constructor(
        item: Map<String, Any?>,
        typeName: String,
        val mimeType: String = text(item, "mime_type"),
        val content: String = text(item, "content"),
        val filename: String = text(item, "filename"),
        val type: Type = Type.fromString(typeName)
    ) {
        enum class Type(private val label: String) {
            TEXT("text"), URL("url"), IMAGE("image"), UNKNOWN("");

            companion object {
                /**
                 * Matches labels without regard to case, so "IMAGE" maps to IMAGE; any
                 * unrecognised value falls back to UNKNOWN, which shareExternal ignores.
                 */
                fun fromString(value: String) = values().firstOrNull {
                    it.label.equals(value, true)
                } ?: UNKNOWN
            }
        }

        /**
         * Public entry point; it reads the type key first and passes it on, so the private
         * constructor's defaults can fill the other fields.
         */
        constructor(item: Map<String, Any?>): this(item, text(item, "type"))

        companion object {
            private fun text(item: Map<String, Any?>, key: String) = item[key]?.toString() ?: ""
        }
    }

    companion object {
        /**
         * Grants read and write access to each URI for every activity that can handle the intent;
         * returns without doing anything when the fragment has no context.
         */
        fun grantPermissions(fragment: Fragment, intent: Intent, uris: List<Uri>) {
            val context = fragment.context ?: return

            context.packageManager?.let {
                val resInfoList = it.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                resInfoList?.forEach { resolveInfo ->
                    val packageName = resolveInfo.activityInfo.packageName
                    uris.forEach { uri ->
                        context.grantUriPermission(
                            packageName,
                            uri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }
                }
            }
        }
    }
}
