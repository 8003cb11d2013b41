/*
 * Resumes a suspended coroutine from a step-count callback. A value yields a map of the from and
 * to bounds plus the steps, and an error yields an exception.
 */
package o

import kotlin.coroutines.Continuation

class StepsCallback(private val continuation: Continuation<Map<String, Any>>, private val from: Long, private val to: Long) : StepProvider.ValueCallback {
	override fun onValueReady(result: Int) {
		continuation.resumeWith(Result.success(mapOf("from" to from, "to" to to, "steps" to result)))
	}

	override fun onValueError(errorMessage: String?) {
		// A null error message falls back to a fixed text.
		continuation.resumeWith(Result.failure(Exception(errorMessage ?: "StepManager - GoogleSignIn is Null, did u call StepManager.init() ?")))
	}

}
