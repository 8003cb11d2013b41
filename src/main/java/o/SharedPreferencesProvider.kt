package o

import android.content.Context
import android.content.SharedPreferences

import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Holds a single-thread executor and the loader that opens a named set of shared preferences.
 */
internal class SharedPreferencesProvider {

    /**
     * A single thread runs submitted loads one at a time, in the order they were submitted.
     */
    val executor: Executor = Executors.newSingleThreadExecutor()

    fun interface Callback {
        /**
         * Receives the preferences once they are opened.
         */
        fun onLoaded(preferences: SharedPreferences?)

    }

    /**
     * Callable that opens the preferences named by name in private mode. It can pass them to an
     * optional callback.
     */
    class Loader(private val context: Context, private val name: String, private val future: Callback?) : Callable<SharedPreferences?> {
        override fun call(): SharedPreferences {
            val sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            // The callback runs on whichever thread runs call, before the value is returned. If it
            // throws, call throws too.
            val callback = future
            if (callback != null) {
                callback.onLoaded(sharedPreferences)
            }
            return sharedPreferences
        }
    }

}
