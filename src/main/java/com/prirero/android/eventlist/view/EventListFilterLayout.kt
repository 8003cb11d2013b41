/*
 * Builds a horizontal row of tappable text filters, one per FilterType, styled from the current
 * event theme, and keeps one of them selected. Every constructor runs setUp, which creates the
 * views before updateSelection reads the list, hides the testing filter and selects ALL. A tap
 * goes through the shared click listener, which updates selectedFilter, refreshes the selected
 * state on every view and then notifies the FilterListener. Each view's tag holds its FilterType,
 * which is how clicks and selection map views back to filters.
 */
package com.prirero.android.eventlist.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.acura.travelhq.R
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.EventTheme
import o.Translator
import o.ColorResolver
import o.Dispatcher

class EventListFilterLayout : LinearLayout {
    private var selectedFilter: FilterType? = null
    private var filterViews: ArrayList<TextView>? = null
    private var listener: FilterListener? = null
    private var clickListener = FilterClickListener()

    enum class FilterType { ALL, TESTING, ONGOING, FUTURE, PAST }

    private inner class FilterClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val type = view.tag as FilterType
            // Returning early keeps the listener from firing for a filter that is already active.
            if(selectedFilter === type) return
            selectedFilter = type
            updateSelection()

            // Selection is redrawn first, so the views already show the new filter when the
            // callback runs.
            listener?.onFilterChanged(type)
        }
    }

    /**
     * Holds a Dispatcher target, code and argument so the dispatch can be handed over as a
     * Runnable and performed later.
     */
    class DispatchRunnable private constructor() : Runnable {
        @JvmField var target: Dispatcher.Target? = null
        @JvmField var code: Int = 0
        @JvmField var arg: Any? = null

        constructor(target: Dispatcher.Target?, code: Int, arg: Any?) : this() {
            this.target = target
            this.code = code
            this.arg = arg
        }

        override fun run() {
            Dispatcher.dispatch(target, code, arg)
        }
    }

    interface FilterListener {
        fun onFilterChanged(filter: FilterType)
    }

    constructor(context: Context) : super(context) {
        setUp()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setUp()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setUp()
    }

    fun setListener(listener: FilterListener?) {
        this.listener = listener
    }

    private fun setUp() {
        clickListener = FilterClickListener()
        addFilters(ThemeHelper.instance.current().eventTheme)

        // The testing filter is built like the others but hidden, so it keeps its tag and position
        // without showing.
        val testingFilter = findViewWithTag<View>(FilterType.TESTING)
        testingFilter?.visibility = View.GONE
        this.selectedFilter = FilterType.ALL
        updateSelection()

        this.gravity = Gravity.CENTER_VERTICAL
        // This converts 16 dp by screen density, giving for example 32 px of left padding at
        // density 2.0.
        this.setPadding((16 * Resources.getSystem().displayMetrics.density).toInt(), 0, 0, 0)
        this.selectedFilter = FilterType.ALL
    }

    private fun addFilters(theme: EventTheme) {
        filterViews = arrayListOf()
        addFilterView(FilterType.ALL, "eventslist.filters.all", theme)
        addFilterView(FilterType.TESTING, "eventslist.filters.testing", theme)
        addFilterView(FilterType.ONGOING, "eventslist.filters.ongoing", theme)
        addFilterView(FilterType.FUTURE, "eventslist.filters.future", theme)
        addFilterView(FilterType.PAST, "eventslist.filters.past", theme)
    }

    private fun addFilterView(filter: FilterType, key: String, theme: EventTheme) {
        val filterView = TextView(context)
        filterView.isAllCaps = false
        val label = Translator.instance.translate(key)
        filterView.text = label
        filterView.contentDescription = label
        filterView.tag = filter
        filterView.setOnClickListener(clickListener)

        //color
        val foreground = theme.activationScreens.path("button").path("title").path("font_color").asText()
        val titleColor = ThemeHelper.instance.current().colorFor(foreground, Color.WHITE)
        // ColorStateList takes the first matching state set, and the empty set matches anything,
        // so selected views get the theme title color (white is passed as fallback) and all others
        // get the default dark text.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        val colors = intArrayOf(titleColor, ColorResolver.resolve(context, R.color.color_default_text_dark))
        filterView.setTextColor(ColorStateList(states, colors))

        //background
        val resources = StateListDrawable()
        val attributes = intArrayOf(android.R.attr.selectableItemBackground)
        // Reads the platform selectable-item background from the theme; the typed array is
        // recycled once the drawable has been taken.
        val ta = context.obtainStyledAttributes(attributes)
        val defaultStateDrawable = ta.getDrawable(0)
        ta.recycle()

        val background = theme.activationScreens.path("button").path("background_color").asText()
        val defaultColor = ThemeHelper.instance.current().colorFor(background, ColorResolver.resolve(context, R.color.color_primary_dark))
        val selectedStateDrawable = context.resources.getDrawable(R.drawable.background_event_list_filter_button_selected)
        // SRC_ATOP tints only the drawable's non-transparent pixels with the theme button color.
        selectedStateDrawable.setColorFilter(defaultColor, PorterDuff.Mode.SRC_ATOP)
        // Order matters here: StateListDrawable picks the first matching state and WILD_CARD
        // matches everything, so adding it first would hide the selected drawable.
        resources.addState(intArrayOf(android.R.attr.state_selected), selectedStateDrawable)
        resources.addState(StateSet.WILD_CARD, defaultStateDrawable)
        resources.setExitFadeDuration(200)
        filterView.background = resources

        //layout
        filterView.elevation = 0f
        filterView.z = 0f
        filterView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // This gives a 10 dp gap after each filter, for example 20 px at density 2.0.
        params.rightMargin = (10 * Resources.getSystem().displayMetrics.density).toInt()
        filterView.layoutParams = params

        addView(filterView)
        filterViews!!.add(filterView)
    }

    private fun updateSelection() {
        // Each view's tag is compared with selectedFilter, and each FilterType has one view, so
        // only that view ends up selected; this drives both its text color and its background
        // state.
        filterViews!!.forEach{
            val filterType = it.tag as FilterType
            val isSelected = filterType === selectedFilter
            it.isSelected = isSelected
        }
    }
}
