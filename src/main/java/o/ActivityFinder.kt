package o

import android.content.ContextWrapper
import android.view.View
import com.prirero.android.PrireRoActivity

/** Finds the PrireRoActivity a view is shown in (through the context wrappers around it), if any. */
object ActivityFinder {
    @JvmStatic
    fun findActivity(view: View): PrireRoActivity? =
        generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<PrireRoActivity>()
            .firstOrNull()
}
