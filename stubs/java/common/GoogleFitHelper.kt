package common

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

/**
 * Stand-in for the Google Fit service StepsFunction reads steps from: the Fit client (sign-in, fitness
 * permissions, history reads) can't be had here, so the app is never signed in to Fit and every step read fails with
 * an error the function logs. Only whether the Fit app is installed is asked of the device for real.
 */
object GoogleFitHelper {
    private const val FIT_PACKAGE = "com.google.android.apps.fitness"
    private const val UNAVAILABLE = "Google Fit is not available"

    /** The data types and access the app asks Fit for (steps, read). */
    class FitnessOptions

    @JvmStatic
    fun isFitInstalled(): Boolean = try {
        o.sample.instance.packageManager.getPackageInfo(FIT_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    fun isSignedIn(activity: Activity): Boolean = false

    @JvmStatic
    fun signIn(activity: Activity) {
        UNAVAILABLE.logErrorMessage()
    }

    @JvmStatic
    fun fitnessOptions(): FitnessOptions = FitnessOptions()

    @JvmStatic
    fun hasPermissions(activity: Activity, options: FitnessOptions): Boolean = false

    @JvmStatic
    fun requestPermissions(activity: Activity, options: FitnessOptions) {
        UNAVAILABLE.logErrorMessage()
    }

    /** The steps walked between from and to (seconds), as {steps, from, to}. */
    @JvmStatic
    fun loadSteps(from: Long, to: Long): Map<String, Any> = throw IllegalStateException(UNAVAILABLE)

    @JvmStatic
    fun readSteps(context: Context, startTime: Long, endTime: Long, callback: ValueResult.Callback) {
        callback.onValueError(UNAVAILABLE)
    }
}
