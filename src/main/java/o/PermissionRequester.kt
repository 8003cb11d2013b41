package o

import android.app.Activity
import androidx.core.app.ActivityCompat

/** Asks the user for permissions (o.GoogleFitStepManager's activity-recognition prompt). */
object PermissionRequester {
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
}
