/*
 * Flattens the licence groups into one row per component, each paired with its licence name, and
 * shows each row in a TextView built in code. A tap reports the component and its current adapter
 * position to the listener.
 */
package com.prirero.android.attributions.adapter

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.attributions.data.Component
import com.prirero.android.attributions.data.ComponentLicense

/** The attributions list: one row a component, with the licence it is used under; a tap reports the component. */
class OpenSourceRecyclerAdapter(
    componentLicenses: List<ComponentLicense>,
    private val listener: OpenSourceAdapterListener
) : RecyclerView.Adapter<OpenSourceRecyclerAdapter.ComponentViewHolder>() {

    interface OpenSourceAdapterListener {
        fun onClick(item: Component, position: Int)
    }

    /**
     * A component listed under two licences gives two rows; e.g. licences with 3 and 2 components
     * give 5 rows, in asset order.
     */
    private val rows: List<Pair<Component, String>> =
        componentLicenses.flatMap { license -> license.components.map { it to license.license } }

    class ComponentViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder {
        /**
         * 16dp converted to pixels for the screen's density and used as padding on all four sides.
         */
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, parent.resources.displayMetrics).toInt()
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
            textSize = 16f
        }
        return ComponentViewHolder(text)
    }

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        val (component, license) = rows[position]
        holder.text.text = component.name + "\n" + license
        // bindingAdapterPosition is read at tap time, so it follows moves made after binding, and
        // it can be NO_POSITION while the row is being removed.
        holder.text.setOnClickListener { listener.onClick(component, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = rows.size
}
