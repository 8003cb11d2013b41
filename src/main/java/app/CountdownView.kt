/*
 * Shows a live-stream countdown built in code: three centered text rows whose content depends on
 * countdownTarget and replayPending. updateCountdown picks one of several states, fills and shows
 * or hides the rows, then reposts itself on countdownHandler, so the view refreshes in a loop.
 * Attaching to a window starts that loop and detaching cancels it. Changes to countdownTarget or
 * replayPending only appear on the next tick or attach. All translated messages are read once,
 * when the view is built.
 */
package app

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import o.ColorResolver
import o.ContentLayout
import o.Translator
import o.ViewVisibility
import org.joda.time.Days
import org.joda.time.LocalDateTime

class CountdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ContentLayout(context, attrs, defStyleAttr) {

    /**
     * Translated strings are looked up once at construction, so a language change after the view
     * is built does not update them.
     */
    private val statusMessage = Translator.instance
        .translate("live-stream.countdown.status_message")

    private val introMessage = Translator.instance
        .translate("live-stream.countdown.intro_message")

    private val endedMessage = Translator.instance
        .translate("live-stream.countdown.countdown_ended")

    private val replayPendingMessage = Translator.instance
        .translate("live-stream.countdown.replay_pending_message")

    // Target time in epoch seconds.
    var countdownTarget: Long? = null

    /**
     * When true, updateCountdown shows only the replay-pending message, whatever the target time.
     */
    var replayPending: Boolean = false

    /**
     * Bound to the looper of the thread that builds the view. If that thread has no looper this is
     * null, and updateCountdown never reschedules itself.
     */
    val countdownHandler: Handler? = Looper.myLooper()?.let { Handler(it) }

    /**
     * Kept as one instance so removeCallbacks can cancel exactly the pending post.
     */
    private val refreshRunnable = Runnable { updateCountdown() }

    private val statusView: TextView
    private val timerView: TextView
    private val titleView: TextView

    init {
        setBackgroundResource(2131099727)

        setLayoutParams(ContentLayout.LayoutParams(-1, -1))

        // The three rows are built the same way and differ only in text size and typeface. Each
        // gets a generated id so the ConstraintSet below can refer to it.
        statusView = TextView(context, attrs, defStyleAttr).apply {
            setId(View.generateViewId())
            setGravity(17)
            setTextSize(2, 12.0f)
            setTextColor(ColorResolver.getColor(context, 17170444))
            val params = ContentLayout.LayoutParams(-1, -2)
            // Horizontal margin of 8 density-independent pixels, converted with the system display
            // density.
            val margin = (8.0f * android.content.res.Resources.getSystem().displayMetrics.density).toInt()
            params.setMargins(margin, params.topMargin, margin, params.bottomMargin)
            setLayoutParams(params)
        }

        timerView = TextView(context, attrs, defStyleAttr).apply {
            setId(View.generateViewId())
            setGravity(17)
            setTextSize(2, 32.0f)
            setTypeface(typeface, 1)
            setTextColor(ColorResolver.getColor(context, 17170444))
            val params = ContentLayout.LayoutParams(-1, -2)
            val margin = (8.0f * android.content.res.Resources.getSystem().displayMetrics.density).toInt()
            params.setMargins(margin, params.topMargin, margin, params.bottomMargin)
            setLayoutParams(params)
        }

        titleView = TextView(context, attrs, defStyleAttr).apply {
            setId(View.generateViewId())
            setGravity(17)
            setTextSize(2, 16.0f)
            setTypeface(typeface, 1)
            setTextColor(ColorResolver.getColor(context, 17170444))
            val params = ContentLayout.LayoutParams(-1, -2)
            val margin = (8.0f * android.content.res.Resources.getSystem().displayMetrics.density).toInt()
            params.setMargins(margin, params.topMargin, margin, params.bottomMargin)
            setLayoutParams(params)
        }

        addView(statusView)
        addView(titleView)
        addView(timerView)

        // clone(this) must run after the addView calls so that the set already contains the three
        // children.
        val constraints = ConstraintSet()
        constraints.clone(this)
        // The chain order is title, status, timer, so the on-screen order follows this array, not
        // the addView order. The packed chain keeps the rows together between the parent's top and
        // bottom.
        constraints.createVerticalChain(ConstraintSet.PARENT_ID, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM, intArrayOf(titleView.id, statusView.id, timerView.id), null, ConstraintSet.CHAIN_PACKED)
        constraints.setMargin(titleView.id, 4, (8.0f * android.content.res.Resources.getSystem().displayMetrics.density).toInt())
        constraints.setMargin(timerView.id, 3, (8.0f * android.content.res.Resources.getSystem().displayMetrics.density).toInt())
        constraints.applyTo(this)
    }

    fun updateCountdown() {
        // With no target set, nothing is drawn and no refresh is scheduled, so the loop stops
        // until updateCountdown is called again.
        val target = countdownTarget ?: return
        // countdownTarget is in seconds; this converts it to epoch millis to compare with
        // currentTimeMillis.
        val targetMillis = target * 1000L
        val now = System.currentTimeMillis()

        if (replayPending) {
            ViewVisibility.hide(timerView)
            ViewVisibility.hide(titleView)
            statusView.setText(replayPendingMessage)
            ViewVisibility.show(statusView)
        } else {
            if (now < targetMillis) {
                val diff = targetMillis - now
                // Example: a diff of 3,725,000 ms gives hours 1, minutes 62 and seconds 3725; the
                // modulo in the format reduces these to "01:02:05". Hours are never reduced, but
                // the day branches take over once daysUntil reaches 1.
                val diffHours = diff / 3600000
                val diffMinutes = diff / 60000
                val diffSeconds = diff / 1000

                // daysUntil counts from midnight after the target's date. So a target tomorrow at
                // 10:00, seen today at 11:00, already reads "1 day" although only 23 hours remain.
                val days = daysUntil(targetMillis)
                val provider = Translator.instance
                val text = when {
                    days == 1 -> "$days ${provider.translate("live-stream.countdown.day")}"
                    days > 1 -> "$days ${provider.translate("live-stream.countdown.days")}"
                    else -> String.format("%02d:%02d:%02d", diffHours, diffMinutes % 60, diffSeconds % 60)
                }
                timerView.setText(text)

                ViewVisibility.show(timerView)
                titleView.setText(statusMessage)
                ViewVisibility.show(titleView)
                statusView.setText(introMessage)
                ViewVisibility.show(statusView)
            } else if (now > targetMillis && !replayPending) {
                ViewVisibility.hide(timerView)
                ViewVisibility.hide(titleView)
                statusView.setText(endedMessage)
                ViewVisibility.show(statusView)
            } else {
                // Reached only when now equals targetMillis to the millisecond; all rows are
                // hidden for that tick.
                ViewVisibility.hide(timerView)
                ViewVisibility.hide(statusView)
                ViewVisibility.hide(titleView)
            }
        }
        // Refresh the countdown four times a second.
        countdownHandler?.removeCallbacks(refreshRunnable)
        // Removing first keeps at most one pending post, since both attach and the runnable itself
        // call updateCountdown. Every branch with a target, including replay pending, reaches this
        // point.
        countdownHandler?.postDelayed(refreshRunnable, 250L)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the refresh loop that onDetachedFromWindow cancelled.
        updateCountdown()
    }

    override fun onDetachedFromWindow() {
        // Cancels the pending post so the handler no longer calls back into a detached view.
        countdownHandler?.removeCallbacks(refreshRunnable)
        super.onDetachedFromWindow()
    }

    private fun daysUntil(millis: Long): Int {
        // Midnight at the start of the day after the target's date, in the default time zone.
        val endOfTheDay = LocalDateTime(millis).plusDays(1).withTime(0, 0, 0, 0)
        val now = LocalDateTime()
        // daysBetween counts whole days and is negative when now is before endOfTheDay, so abs
        // makes the count positive. For example, a target later today gives 0.
        return Math.abs(Days.daysBetween(endOfTheDay, now).days)
    }

    /**
     * Holds two nullable strings. The no-arg constructor is private, so instances come only from
     * the two-argument one.
     */
    class MessagePair private constructor() {
        var first: String? = null
        var second: String? = null

        constructor(first: String?, second: String?) : this() {
            this.first = first
            this.second = second
        }
    }
}
