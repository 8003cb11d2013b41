package o

import android.content.Context

/**
 * The repository whose readiness o.TaskQueue.isReady() reads: [get] is null until [setup] has made it,
 * and it is ready from then on.
 */
class Repository private constructor(val context: Context) {
    @JvmField
    val repositoryCompanion: State? = State(true)

    class State(@JvmField val ready: Boolean)

    companion object {
        @Volatile
        private var instance: Repository? = null

        @JvmStatic
        fun get(): Repository? = instance

        @JvmStatic
        fun setup(context: Context): Repository = instance ?: Repository(context.applicationContext ?: context).also { instance = it }
    }
}
