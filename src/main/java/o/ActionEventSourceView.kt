/*
 * Builds a horizontal row of overlapping 32dp round icons, one for each label passed to addLabel.
 * Each call raises count. The first four calls create an ImageView through createIconView, which
 * records its id in lastViewId, and give it a letter drawable on the theme's navigation bar color.
 * Later calls add no view; they redraw the icon found through lastViewId as a "+N" badge in a
 * random palette color. iconLayoutParams reads count, so it sets the right margin only after
 * addLabel has incremented it.
 */
package o

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.prirero.android.helpers.ThemeHelper
import common.ColorPalette
import java.util.Collections

class ActionEventSourceView(val hostContext: Context) : LinearLayout(hostContext) {

    /**
     * Id of the most recently created icon. It stays -1 until the first label and does not change
     * after the fourth.
     */
    var lastViewId = -1
    var count = 0

    init {
        id = View.generateViewId()
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
    }

    fun addLabel(label: String) {
        count += 1
        // From the fifth label on, the last icon becomes a badge counting the hidden labels.
        if (count > 4) {
            // At count 5 the badge reads "+2", covering the fourth label plus the fifth, and at
            // count 6 it reads "+3". The badge replaces the fourth letter icon.
            addCountBadge()
            return
        }
        val icon = createIconView()
        val eventSource = LetterDrawable.Builder(0)
                .beginConfig().bold()
                .textColor(ThemeHelper.Companion.getInstance().getTextColor())
                .width((32 * Resources.getSystem().displayMetrics.density).toInt())
                .height((32 * Resources.getSystem().displayMetrics.density).toInt())
                .toUpperCase().endConfig()
        val themeHelper = ThemeHelper.Companion.getInstance()
        // The background comes from the theme config's navigation_bar background_color, and
        // parseColor falls back to white.
        val backgroundColor = themeHelper.parseColor(themeHelper.getThemeConfig().getDefault().path("navigation_bar")
                .path("background_color").asText(), Color.WHITE)
        icon.setImageDrawable(eventSource.buildRound(label, backgroundColor) as Drawable)
        addView(icon)
    }

    private fun addCountBadge() {
        val icon = findViewById<ImageView>(lastViewId)
        val eventSource = CountBadgeDrawable.Builder(0)
                .beginConfig().width((32 * Resources.getSystem().displayMetrics.density).toInt())
                .height((32 * Resources.getSystem().displayMetrics.density).toInt())
                .bold().endConfig()
                .buildRound("+${count - 3}", randomListValue())
        icon?.setImageDrawable(eventSource as Drawable)
    }

    private fun randomListValue(): Int {
        return ColorPalette.DEFAULT.let {
            // A new random color is picked on every call, so the badge can change color each time
            // another label arrives.
            it.colors[it.random.nextInt(it.colors.size)]
        }
    }

    private fun createIconView(): ImageView {
        val icon = ImageView(hostContext)
        icon.id = View.generateViewId()
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        icon.layoutParams = iconLayoutParams()
        lastViewId = icon.id
        return icon
    }

    fun iconLayoutParams() : LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams((32 * Resources.getSystem().displayMetrics.density).toInt(),
                (32 * Resources.getSystem().displayMetrics.density).toInt())
        // Only the first icon keeps its place; each later icon is pulled 12dp left so that it
        // overlaps its neighbour.
        if (count != 1) {
            params.leftMargin = (-12 * Resources.getSystem().displayMetrics.density).toInt()
        }
        return params
    }

    class NoOpTask private constructor() : Runnable {

        var listener: Listener? = null

        constructor(listener: Listener) : this() {
            this.listener = listener
        }

        override fun run() {
            Collections.emptyList<Any>()
        }
    }
}
