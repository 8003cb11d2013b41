/*
 * Reads step counts from Google Fit for the last signed-in Google account. Callers check
 * isAvailable, the activity-recognition permission and the Fit permissions built by
 * buildFitnessOptions, and request any that are missing. They then call subscribe to start
 * recording a data type. readSteps sends a one-minute-bucketed aggregate request over a range
 * given in seconds, sums the step values it gets back and reports the result through a
 * StepProvider.ValueCallback; awaitSteps wraps that callback in a coroutine suspension.
 */
package o

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import java.util.concurrent.TimeUnit
import kotlin.coroutines.suspendCoroutine

internal object GoogleFitStepManager : StepProvider {
    val isAvailable: Boolean
        get() = DeviceUtils.isStepCountingSupported()

    fun hasActivityPermission(activity: Activity): Boolean {
        return PermissionHelper.checkPermission(activity, android.Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED
    }

    fun requestActivityPermission(activity: Activity) {
        // 1004 is the request code of the activity-recognition permission prompt
        PermissionRequester.requestPermissions(activity, arrayOf(android.Manifest.permission.ACTIVITY_RECOGNITION), 1004)
    }

    fun buildFitnessOptions(): com.google.android.gms.fitness.FitnessOptions {
        // Step count deltas are added with no access argument, while distance deltas are requested
        // read-only.
        val fitnessOptions: com.google.android.gms.fitness.FitnessOptions = com.google.android.gms.fitness.FitnessOptions.builder()
            .addDataType(com.google.android.gms.fitness.data.DataType.TYPE_STEP_COUNT_DELTA)
            .addDataType(com.google.android.gms.fitness.data.DataType.TYPE_DISTANCE_DELTA, com.google.android.gms.fitness.FitnessOptions.ACCESS_READ)
            .build()
        return fitnessOptions
    }

    fun hasFitnessPermissions(activity: Activity, fitnessOptions: com.google.android.gms.fitness.FitnessOptions): Boolean {
        // The last signed-in account may be null when nobody has signed in, and that value is
        // handed straight to hasPermissions.
        return com.google.android.gms.auth.api.signin.GoogleSignIn.hasPermissions(com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(activity), fitnessOptions)
    }

    fun requestFitnessPermissions(activity: Activity, fitnessOptions: com.google.android.gms.fitness.FitnessOptions) {
        // 1003 is the request code of the Google Fit permission prompt
        com.google.android.gms.auth.api.signin.GoogleSignIn.requestPermissions(
            activity,
            1003,
            com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(activity),
            fitnessOptions,
        )
    }

    fun subscribe(activity: Activity, dataType: com.google.android.gms.fitness.data.DataType) {
        // The !! throws when no account is signed in, whereas readSteps reports the same case to
        // its callback instead of throwing.
        val account = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(activity)!!

        com.google.android.gms.fitness.Fitness.getRecordingClient(activity, account)
            .subscribe(dataType)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    AppLogger.debug("StepManager - Successfully subscribed to data type: ${dataType.name}")
                } else {
                    val e = task.exception
                    AppLogger.error("StepManager - There was a problem subscribing to data type ${dataType.name}: $e")
                }
            }
    }

    fun readSteps(
        context: Context,
        startTimestamp: Long,
        endTimestamp: Long,
        callback: StepProvider.ValueCallback,
    ) {
        // With no account, the callback gets an error and the method returns before any request is
        // built, so the caller still receives an answer.
        val account = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(context) ?: run {
            callback.onValueError("GoogleSignInAccount is Null")
            AppLogger.error(
                "StepManager - GoogleSignIn is Null, did u call StepManager.init()?",
            )
            return
        }
        val readRequest = buildRequest(startTimestamp, endTimestamp)

        com.google.android.gms.fitness.Fitness.getHistoryClient(context, account)
            .readData(readRequest)
            .addOnSuccessListener { response ->
                var steps = 0
                // Buckets are read first, and the flat dataSets list is read only when there are
                // no buckets, so the two are never both summed.
                if (response.buckets.size > 0) {
                    for (bucket in response.buckets) {
                        val dataSets = bucket.dataSets
                        for (dataSet in dataSets) {
                            steps = countSteps(dataSet.dataPoints, steps)
                        }
                    }
                } else if (response.dataSets.size > 0) {
                    val dataSets = response.dataSets
                    for (dataSet in dataSets) {
                        steps = countSteps(dataSet.dataPoints, steps)
                    }
                }
                // Reports 0 when neither the buckets nor the data sets carry any points.
                callback.onValueReady(steps)
            }.addOnFailureListener { e ->
                callback.onValueError(e.message)
            }
    }

    /**
     * Uses the application object as the context, so no Activity is needed; the callback object
     * receives the continuation and both timestamps.
     */
    suspend fun awaitSteps(
        startTimestamp: Long,
        endTimestamp: Long,
    ): Int =
        suspendCoroutine { continuation ->
            readSteps(AppConfig.application() as Context, startTimestamp, endTimestamp, StepCountContinuationCallback(continuation, startTimestamp, endTimestamp))
        }

    /**
     * Aggregates the derived estimated_steps stream from the Google Play services package into
     * step count deltas; a one-hour range yields up to 60 one-minute buckets.
     */
    private fun buildRequest(startTimestamp: Long, endTimestamp: Long): com.google.android.gms.fitness.request.DataReadRequest {
        return com.google.android.gms.fitness.request.DataReadRequest.Builder()
            .aggregate(
                com.google.android.gms.fitness.data.DataSource.Builder()
                    .setDataType(com.google.android.gms.fitness.data.DataType.TYPE_STEP_COUNT_DELTA)
                    .setType(com.google.android.gms.fitness.data.DataSource.TYPE_DERIVED)
                    .setStreamName("estimated_steps")
                    .setAppPackageName("com.google.android.gms")
                    .build(),
                com.google.android.gms.fitness.data.DataType.AGGREGATE_STEP_COUNT_DELTA,
            )
            .bucketByTime(1, TimeUnit.MINUTES)
            .setTimeRange(startTimestamp, endTimestamp, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Adds every field value of each point to the running total and returns the new total;
     * readSteps calls it repeatedly with the previous result to accumulate across data sets.
     */
    private fun countSteps(dataPoints: List<com.google.android.gms.fitness.data.DataPoint>, totalSteps: Int): Int {
        var newStats = totalSteps
        for (dataPoint in dataPoints) {
            // Points whose original source stream is user_input are skipped. For example, sensor
            // points of 120 and 30 plus a manual entry of 50 add 150 to the total.
            if (dataPoint.originalDataSource.streamName != "user_input") {
                for (field in dataPoint.dataType.fields) {
                    val steps = dataPoint.getValue(field).asInt()
                    newStats += steps
                }
            }
        }
        return newStats
    }
}
