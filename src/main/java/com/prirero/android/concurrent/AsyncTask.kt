package com.prirero.android.concurrent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * A piece of work with a result, run off the main thread ([doInBackground]); its outcome is handed back on the main
 * thread: [onSuccess] with the result when it returned, [onError] when it threw.
 */
abstract class AsyncTask<Params, Progress, Result> {

    abstract fun doInBackground(vararg params: Params): Result

    open fun onSuccess(result: Result) {
    }

    open fun onError(throwable: Throwable) {
    }

    fun execute(vararg params: Params): AsyncTask<Params, Progress, Result> {
        val main = Handler(Looper.getMainLooper())
        EXECUTOR.execute {
            try {
                val result = doInBackground(*params)
                main.post { onSuccess(result) }
            } catch (e: Throwable) {
                main.post { onError(e) }
            }
        }
        return this
    }

    private companion object {
        val EXECUTOR: ExecutorService = Executors.newCachedThreadPool()
    }
}
