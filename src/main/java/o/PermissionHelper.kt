/*
 * Groups Android permission names into arrays for audio, storage, media and combined use, and
 * checks or seeks access to them. hasPermission passes a single name to hasPermissions, which
 * checks each name against the Context returned by sample.current(). checkPermission instead
 * checks against a given Activity and returns the raw grant code. openAppSettings sends the user
 * to the system page for this app.
 */
package o

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import kotlin.jvm.JvmStatic

object PermissionHelper {
    /**
     * Request code passed with the settings intent, so a result that comes back can be matched to
     * this call.
     */
    private const val REQUEST_CODE_SETTINGS = 27083

    @JvmStatic
    val audioPermissions = arrayOf(
        Manifest.permission.INTERNET,
        Manifest.permission.RECORD_AUDIO
    )

    @JvmStatic
    val readMediaImages = "android.permission.READ_MEDIA_IMAGES"

    @JvmStatic
    val storagePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * These media names are written as plain strings rather than Manifest constants, as is
     * readMediaImages.
     */
    @JvmStatic
    val mediaPermissions = arrayOf(
        "android.permission.READ_MEDIA_IMAGES",
        "android.permission.READ_MEDIA_VIDEO"
    )

    @JvmStatic
    val allPermissions = arrayOf(
        Manifest.permission.INTERNET,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    /** Whether [activity] holds [permission] (o.GoogleFitStepManager). */
    @JvmStatic
    fun checkPermission(activity: Activity, permission: String): Int =
        androidx.core.content.ContextCompat.checkSelfPermission(activity, permission)

    @JvmStatic
    fun openAppSettings(activity: Activity) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package URI scopes the details screen to this app, not the general settings
            // list.
            data = Uri.fromParts("package", activity.packageName, null)
        }
        activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS)  // Use activity.startActivityForResult
    }

    @JvmStatic
    fun hasPermissions(      vararg perms: String): Boolean {
        // Below API 23 the method reports every permission as held without checking any.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        // An empty perms list never enters the loop and returns true; otherwise the first name not
        // granted stops the check with false.
        for (perm in perms) {
            val res = ColorResolver.checkSelfPermission(sample.current() as Context, perm)
            if (res != PackageManager.PERMISSION_GRANTED) return false
        }
        return true
    }

    @JvmStatic
    fun hasPermission(perm: String): Boolean {
        return hasPermissions(perm)
    }
}
