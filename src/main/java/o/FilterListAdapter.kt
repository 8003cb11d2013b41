/*
 * Feeds an expandable list of filter groups, each a header with a clear control above its
 * checkable values. Setting groups or selections does not notify the list, so a refresh is needed
 * before changes show. Taps go out through onGroupSelected and onChildSelected only, so the
 * adapter never changes selections itself.
 */
package o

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

class FilterListAdapter(private val contrastModeHelper: ContrastModeHelper) : BaseExpandableListAdapter() {
    var onChildSelected: ((String, String) -> Unit)? = null
    var onGroupSelected: ((String) -> Unit)? = null


    /**
     * Positions from the list widget index straight into this list, so its shape must match what
     * the list last saw.
     */
    var groups: List<Map.Entry<String, List<String>>> = emptyList()
    /**
     * Matched to groups by key only; a group missing here shows all its values unchecked.
     */
    var selections: List<Map.Entry<String, List<String>>> = emptyList()

    override fun hasStableIds() = true

    override fun getGroupCount() = groups.size

    override fun getChildrenCount(groupPosition: Int) = groups[groupPosition].value.size

    override fun getGroup(groupPosition: Int) = groups[groupPosition].key

    /**
     * Ids are hash codes of the key or value strings, so they stay the same across refreshes while
     * the strings do.
     */
    override fun getGroupId(groupPosition: Int) = groups[groupPosition].key.hashCode().toLong()

    override fun getChild(groupPosition: Int, childPosition: Int) = groups[groupPosition].value[childPosition]

    override fun getChildId(groupPosition: Int, childPosition: Int) = groups[groupPosition].value[childPosition].hashCode().toLong()

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val convertView = convertView ?: LayoutInflater.from(parent!!.context).inflate(2131624068, parent, false)

        // Only the key is taken; for example key city gives the header text for
        // nav_personlist.filters.city.
        val (key) = groups[groupPosition]

        Themer.themeBackground(convertView, NullNode.instance, ContrastModeColor.Background3)

        convertView.findViewById<TextView>(R.id.header_label)!!.run {
            text = Translator.instance.translate("nav_personlist.filters.$key")
            Themer.themeText(null, this, NullNode.instance, ContrastModeColor.Foreground1)
        }

        val labelClear = convertView.findViewById<TextView>(R.id.label_clear)!!.apply {
            text = Translator.instance.translate("filters.clear")
            Themer.themeText(null, this, NullNode.instance, ContrastModeColor.Foreground1)
        }
        // The click goes on the clear label's parent, and only when that parent is a LinearLayout.
        labelClear.parent.let { it as? LinearLayout }
            ?.setOnClickListener {
                notifyGroupSelected(this@FilterListAdapter, key)
            }

        return convertView
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val convertView = convertView ?: LayoutInflater.from(parent!!.context).inflate(2131624408, parent, false)

        // The child layout's root must be a CheckedTextView or this cast throws.
        val textView = convertView as CheckedTextView

        val (key) = groups[groupPosition]
        val value = groups[groupPosition].value[childPosition]

        textView.text = value
        textView.contentDescription = value

        if(contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default)
            textView.checkMarkTintList = ColorStateList.valueOf(contrastModeHelper.colorFor(ContrastModeColor.Foreground1, -1))

        Themer.themeBackground(convertView, NullNode.instance, ContrastModeColor.Background2)
        Themer.themeText(null, convertView as TextView, NullNode.instance, ContrastModeColor.Foreground1)

        // Set again on every bind, so a recycled view reports its current row's key and value.
        textView.setOnClickListener { notifyChildSelected(this@FilterListAdapter, key, value) }

        // With selections color to [red], red is checked under color but not under any other
        // group.
        textView.isChecked = selections.find { it.key == key }?.value?.contains(value) ?: false

        return convertView
    }


    companion object {
        private fun notifyGroupSelected(self: FilterListAdapter, value: String) {
            self.onGroupSelected?.invoke(value)
        }

        private fun notifyChildSelected(self: FilterListAdapter, value: String, s: String) {
            self.onChildSelected?.invoke(value, s)
        }
    }
}
