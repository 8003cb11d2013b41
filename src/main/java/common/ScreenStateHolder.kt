package common

import android.content.Context
import android.os.PowerManager
import o.sample

/** Whether the device's screen is on, brought up to date as the app resumes or pauses. */
class ScreenStateHolder private constructor() {

    var isScreenOn: Boolean = false
        private set

    fun update() {
        isScreenOn = (sample.getContext().getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive
    }

    companion object {
        private val instance = lazy { ScreenStateHolder() }

        @JvmStatic
        fun lazyInstance(): Lazy<ScreenStateHolder> = instance
    }
}
