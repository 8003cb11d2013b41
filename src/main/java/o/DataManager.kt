package o

import android.content.Context

/** Holds the application context for the data layer; the Application hands it over at start. */
class DataManager private constructor() {

    @Volatile
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun context(): Context = context ?: throw IllegalStateException("DataManager.init was not called")

    companion object {
        private val instance = DataManager()

        @JvmStatic
        fun getInstance(): DataManager = instance
    }
}
