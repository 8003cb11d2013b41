package util

import android.content.Context
import o.sample

/** The application's context, for code that has no view or activity at hand. */
object AppContextHolder {
    @JvmStatic
    fun getContext(): Context = sample.instance.applicationContext
}
