package o

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import common.showOrGone
import kotlin.math.roundToInt

/**
 * The view helpers the conversation, feed, live and carousel screens call as ViewUtils (o, shared):
 * dp sizes go through o.DisplayUtils, visibility through common/ViewExtensions.kt's showOrGone.
 */
object ViewUtils {

    /** [dp] in whole pixels of this screen (o.DisplayUtils.dpToPx, rounded). */
    @JvmStatic
    fun dpToPx(dp: Int): Int = DisplayUtils.dpToPx(dp.toFloat()).roundToInt()

    /** Shows [view] when [visible], else takes it out of the layout (GONE). */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.showOrGone(visible)
    }

    /** Clears what a recycled row's [view] kept from its last binding: hidden, enabled, no click listener. */
    @JvmStatic
    fun reset(view: View) {
        view.visibility = View.GONE
        view.isEnabled = true
        view.setOnClickListener(null)
        view.isClickable = false
    }

    /** Enables [view] and everything inside it when [active], else disables them. */
    @JvmStatic
    fun setActive(view: View, active: Boolean) {
        view.isEnabled = active
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) setActive(view.getChildAt(i), active)
        }
    }

    /** Redraws [view] (after its drawable or animation changed). */
    @JvmStatic
    fun refresh(view: View) {
        view.invalidate()
    }

    /**
     * Adds a watcher to [editText] that hands [onChanged] the text once it has stayed unchanged for
     * [delayMillis]; each edit restarts the wait. Returns the watcher, for removeTextChangedListener.
     */
    @JvmStatic
    fun addDelayedTextWatcher(editText: EditText, delayMillis: Long, onChanged: (String) -> Unit): TextWatcher {
        val handler = Handler(Looper.getMainLooper())
        val watcher = object : TextWatcher {
            private var pending: Runnable? = null

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                pending?.let { handler.removeCallbacks(it) }
                val text = s?.toString() ?: ""
                pending = Runnable { onChanged(text) }.also { handler.postDelayed(it, delayMillis) }
            }
        }
        editText.addTextChangedListener(watcher)
        return watcher
    }

    /**
     * Runs each function target in [targets] on the screen shown: one local EXECUTE_PRIRERO_FUNCTION
     * broadcast (extra "target") each, which PrireRoFunctionReceiver executes.
     */
    @JvmStatic
    fun write(targets: List<String>) {
        val broadcasts = LocalBroadcastManager.getInstance(AppEnvironment.applicationContext())
        for (target in targets) {
            broadcasts.sendBroadcast(Intent(EXECUTE_FUNCTION).putExtra(EXTRA_TARGET, target))
        }
    }

    private const val EXECUTE_FUNCTION = "com.prirero.android.EXECUTE_PRIRERO_FUNCTION"
    private const val EXTRA_TARGET = "target"
}
