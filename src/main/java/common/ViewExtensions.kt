/*
 * Supplies View, EditText and Context extensions for inset handling, value animations, visibility
 * toggles, debounced input, reparenting and activity lookup. The inset helper installs one
 * listener holding the padding captured at setup and requests insets once the view is attached.
 * The animate helpers return a ValueAnimator that the caller must start. Text changes come either
 * from a directly registered TextWatcher or from a cold Flow whose watcher lives only while it is
 * collected.
 */
package common

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.prirero.android.PrireRoActivity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart
import o.DisplayUtils

/**
 * Evaluated once, when this file's top-level properties are first initialized.
 */
internal val touchTargetSize = DisplayUtils.dpToPx(48f)

/**
 * Calls [block] with the applied insets and the view's initial padding,
 * requesting the insets once the view is attached
 */
infix fun View.applyInsets(block: View.(WindowInsetsCompat, ViewPadding) -> Unit) {
    // Captured before any dispatch, so each call to block gets the original padding and insets
    // added to it do not pile up over repeated dispatches.
    val initialPadding = ViewPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        view.block(windowInsets, initialPadding)
        // Returned unchanged, so the listener consumes nothing.
        windowInsets
    }
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        // A detached view gets no inset dispatch, so the request waits for attachment, and the
        // listener removes itself so it runs only once.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                view.removeOnAttachStateChangeListener(this)
                view.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(view: View) {
            }
        })
    }
}

/**
 * Same as `ValueAnimator.ofFloat` over the first two values,
 * but with `requestLayout` call at each update
 */
fun View.animateY(vararg values: Float) = ValueAnimator.ofFloat(*values.copyOf(2))
    .apply {
        // copyOf(2) keeps only two values and pads missing ones with 0f, so animateY(100f) runs
        // from 100f to 0f and animateY(0f, 50f, 80f) runs from 0f to 50f; the same holds for the
        // other animate helpers.
        addUpdateListener { valueAnimator: ValueAnimator ->
            y = valueAnimator.animatedValue as Float
            requestLayout()
        }
    }

/**
 * Same as `ValueAnimator.ofFloat` over the first two values,
 * but with `requestLayout` call at each update
 */
fun View.animateScaleX(vararg values: Float) = ValueAnimator.ofFloat(*values.copyOf(2))
    .apply {
        addUpdateListener { valueAnimator: ValueAnimator ->
            scaleX = valueAnimator.animatedValue as Float
            requestLayout()
        }
    }

/**
 * Same as `ValueAnimator.ofFloat` over the first two values,
 * but with `requestLayout` call at each update
 */
fun View.animateScaleY(vararg values: Float) = ValueAnimator.ofFloat(*values.copyOf(2))
    .apply {
        addUpdateListener { valueAnimator: ValueAnimator ->
            scaleY = valueAnimator.animatedValue as Float
            requestLayout()
        }
    }

/**
 * Same as `ValueAnimator.ofFloat` over the first two values,
 * but with `requestLayout` call at each update
 */
fun View.animateAlpha(vararg values: Float) = ValueAnimator.ofFloat(*values.copyOf(2))
    .apply {
        addUpdateListener { valueAnimator: ValueAnimator ->
            alpha = valueAnimator.animatedValue as Float
            requestLayout()
        }
    }

fun View.show() {
    visibility = View.VISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.fadeOut() {
    if (visibility == View.VISIBLE) {
        // Only a visible view fades out; at the end it is set GONE and alpha returns to 1f so a
        // later show() is opaque, while a view in any other state is hidden at once.
        animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                this@fadeOut.hide()
                this@fadeOut.alpha = 1f
            }
        })
    } else {
        hide()
    }
}

infix fun View.showOrGone(show: Boolean) {
    if (show) {
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}

infix fun View.showOrInvisible(show: Boolean) {
    if (show) {
        visibility = View.VISIBLE
    } else {
        visibility = View.INVISIBLE
    }
}

inline fun View.setOnDebouncedClickListener(
    debounceInterval: Long = 500,
    crossinline onClicked: () -> Unit
) {
    // Kept per listener; the stamp is taken after onClicked returns and skipped clicks leave it
    // unchanged, so with 500 a click 300 ms after the last handled one is dropped.
    var lastClickTime = 0L
    setOnClickListener {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceInterval) return@setOnClickListener
        onClicked()
        lastClickTime = SystemClock.elapsedRealtime()
    }
}

@Deprecated(message = "use `textChanges` instead")
fun EditText.debouncedTextWatcher(
    debounceInterval: Long = 500,
    consumeTextChanges: (String) -> Unit
): TextWatcher {
    val watcher = object : TextWatcher {
        private var lastTextChangeTime = 0L
        override fun afterTextChanged(editable: Editable?) {
            when {
                // The first change passes since the stamp starts at 0, but every change, even a
                // skipped one, restamps, so steady typing with gaps under the interval is dropped
                // until a longer pause.
                SystemClock.elapsedRealtime() - lastTextChangeTime > debounceInterval -> {
                    consumeTextChanges(editable.toString())
                }
            }
            lastTextChangeTime = SystemClock.elapsedRealtime()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
    addTextChangedListener(watcher)
    // Returned so the caller can remove it.
    return watcher
}

/**
 * onStart emits the current text first, so collectors get a value before any edit.
 */
fun EditText.textChanges(): Flow<CharSequence?> = callbackFlow {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            trySend(s)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    addTextChangedListener(watcher)
    // Removes the watcher when the collector stops.
    awaitClose { removeTextChangedListener(watcher) }
}.onStart { emit(text) }

infix fun View.attachTo(parent: ViewGroup) {
    // Equal parents make this a no-op; otherwise the view leaves its old ViewGroup first, as
    // addView rejects a child that already has a parent.
    if (parent != this.parent) {
        (this.parent as? ViewGroup)?.removeView(this)
        parent.addView(this)
    }
}

/**
 * Walks the chain of base contexts until a [PrireRoActivity] is found
 */
fun Context?.findActivity(): PrireRoActivity? {
    // A null receiver, or a chain that reaches a non-wrapper context without finding a
    // PrireRoActivity, gives null.
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is PrireRoActivity) {
            return context
        } else {
            context = (context as ContextWrapper).baseContext
        }
    }
    return null
}

fun View.activityOf(): PrireRoActivity? {
    return getContext()?.findActivity()
}
