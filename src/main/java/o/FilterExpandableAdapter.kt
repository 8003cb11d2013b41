/*
 * Adapts a list of Filter objects to an expandable list: each group is one filter, headed by its
 * title, and each child is one entry of that filter's choicesName, shown as a CheckedTextView.
 * Checked state comes from selections, which maps a group position to the set of checked child
 * positions. A group with no entry has nothing checked. Views are themed through Themer and the
 * contrast mode helper. Each header's clear area gets a FilterClickListener built from this
 * adapter and the group position.
 */
package o

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.Filter
import com.prirero.android.patched.ArrayMap

open class FilterExpandableAdapter(
        context: Context,
        filters: List<Filter>?,
        selections: ArrayMap<Int, HashSet<Int>>?): BaseExpandableListAdapter() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Never null, because a null constructor argument becomes an empty list, so getGroupCount then
     * returns 0.
     */
    private val filters: List<Filter>
    private val contrastModeHelper = AppServices.contrastModeHelper()

    /**
     * Maps group position to checked child positions. Only getChildView reads it, on every child
     * bind, and this class never writes to it.
     */
    var selections: ArrayMap<Int, HashSet<Int>>
    var mode = 2

    /**
     * Null arguments fall back to empty collections, so every getter can index them without null
     * checks.
     */
    init {
        this.filters = filters ?: ArrayList<Filter>()
        this.selections = selections ?: ArrayMap<Int, HashSet<Int>>()
        this.mode = 2
    }

    companion object {
        @JvmField
        val TAG = "FilterExpandableAdapter"
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // The cast requires every choicesName entry to be a String; any other type throws
        // ClassCastException.
        return filters[groupPosition].choicesName[childPosition] as String
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Child ids are unique only within a group; for example, the first choice of every group
        // has id 0.
        return childPosition.toLong()
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return filters[groupPosition].choicesName.size
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        // A recycled convertView is reused as is, so it must also be a CheckedTextView to survive
        // the cast below.
        var view = convertView ?: inflater.inflate(2131624408, parent, false)
        Themer.themeBackground(view, NullNode.instance, ContrastModeColor.Background2)
        val choiceName = filters[groupPosition].choicesName[childPosition] as String
        val itemCheck = view as CheckedTextView
        itemCheck.text = choiceName
        itemCheck.contentDescription = choiceName
        Themer.themeText(null, itemCheck, NullNode.instance, ContrastModeColor.Foreground1)
        // The check mark is tinted only outside the Default appearance; Default keeps the widget's
        // own tint.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            itemCheck.checkMarkTintList = ColorStateList.valueOf(contrastModeHelper.resolveColor(ContrastModeColor.Foreground1, -1))
        }
        // The else branch resets recycled rows, so a view reused from a checked row does not stay
        // checked. For example, with selections {0: {2}}, only child 2 of group 0 is checked.
        val checkableItem = selections[groupPosition]
        if (checkableItem != null) {
            itemCheck.isChecked = checkableItem.contains(childPosition)
        } else {
            itemCheck.isChecked = false
        }
        return itemCheck
    }

    override fun getGroup(groupPosition: Int): Any {
        return filters[groupPosition].title
    }

    override fun getGroupCount(): Int {
        return filters.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        var view = convertView ?: inflater.inflate(2131624068, parent, false)
        Themer.themeBackground(view, NullNode.instance, ContrastModeColor.Background3)
        // Header label
        val title = view.findViewById<TextView>(R.id.header_label)
        title.text = filters[groupPosition].title
        Themer.themeText(null, title, NullNode.instance, ContrastModeColor.Foreground1)
        // Clear label
        val applyLabel = view.findViewById<TextView>(R.id.label_clear)
        applyLabel.text = Translator.instance.translate("filters.clear")
        Themer.themeText(null, applyLabel, NullNode.instance, ContrastModeColor.Foreground1)
        // Click listener on the clear label's linear layout
        val applyLayout = applyLabel.parent as LinearLayout
        // The listener is set again on every bind, so a recycled header always carries its current
        // groupPosition.
        applyLayout.setOnClickListener(FilterClickListener(this, groupPosition))
        return view
    }

    /**
     * Ids equal positions in the filters list, which this adapter never changes.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
