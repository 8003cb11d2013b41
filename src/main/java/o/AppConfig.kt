package o

import android.app.Application

/** The running Application under the name o.GoogleFitStepManager calls (home: o.sample). */
object AppConfig {
    @JvmStatic
    fun application(): Application = sample.current()
}
