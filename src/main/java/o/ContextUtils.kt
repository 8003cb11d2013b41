package o

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.prirero.android.PrireRoActivity

/** The activity behind a context or a view (a dialog's or a view's context wraps it). */
object ContextUtils {

    @JvmStatic
    fun findActivity(context: Context?): PrireRoActivity? = unwrap(context) as? PrireRoActivity

    @JvmStatic
    fun findFragmentHost(view: View): FragmentActivity? = unwrap(view.context) as? FragmentActivity

    private tailrec fun unwrap(context: Context?): Context? = when (context) {
        is FragmentActivity -> context
        is ContextWrapper -> unwrap(context.baseContext)
        else -> null
    }
}
