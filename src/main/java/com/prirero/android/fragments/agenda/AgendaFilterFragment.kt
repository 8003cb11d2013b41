package com.prirero.android.fragments.agenda

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.acura.travelhq.R

/**
 * The agenda's filter screen (to_fragment_agenda_filter): a check box per option of each [FilterCategory] the agenda
 * hands in ("FiltersCategory", for list "FiltersListId"). "Apply" hands the categories with their picked options back
 * to the agenda (the previous back-stack entry's saved state under "FiltersCategory") and closes; "Clear" unpicks all.
 */
class AgendaFilterFragment : Fragment() {

    private var categories: ArrayList<FilterCategory> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        categories = (arguments?.getSerializable(ARG_CATEGORIES) as? ArrayList<FilterCategory>) ?: ArrayList()
        val context = requireContext()
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val boxes = ArrayList<CheckBox>()
        for (category in categories) {
            content.addView(TextView(context).apply { text = category.title })
            for (option in category.options) {
                val box = CheckBox(context)
                box.text = option.label ?: option.value?.toString()
                box.isChecked = option.isSelected
                box.setOnCheckedChangeListener { _, checked -> option.isSelected = checked }
                boxes.add(box)
                content.addView(box)
            }
        }
        content.addView(Button(context).apply {
            id = R.id.label_clear
            setText(R.string.agd_filters_clear)
            setOnClickListener { boxes.forEach { it.isChecked = false } }
        })
        content.addView(Button(context).apply {
            id = R.id.filter_apply
            setText(R.string.agd_filters_apply)
            setOnClickListener { apply() }
        })
        return ScrollView(context).apply { addView(content) }
    }

    /** Hands the categories with their picked options back to the agenda, and goes back to it. */
    fun apply() {
        val controller = NavHostFragment.findNavController(this)
        controller.previousBackStackEntry?.savedStateHandle?.set(ARG_CATEGORIES, categories)
        controller.popBackStack()
    }

    companion object {
        const val ARG_CATEGORIES = "FiltersCategory"
        const val ARG_LIST_ID = "FiltersListId"
    }
}
