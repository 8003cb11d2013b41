package com.prirero.android.legalrequirements

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.policy.PolicyFragment

/**
 * Builds the check boxes of the legal requirements a form shows (one a requirement, with the link to its document) and
 * opens a requirement's document.
 */
class PrireRoPolicyCreator(
    private val activity: FragmentActivity,
    private val listener: PrireRoPolicyCheckBoxListener
) {

    /** Told when the user ticks or clears a requirement's check box. */
    interface PrireRoPolicyCheckBoxListener {
        fun onPolicyCheckBoxClicked() {}
    }

    /** A check box a requirement: ticking it accepts the requirement; its link opens the document. */
    fun createPrireRoPolicyView(legalRequirements: List<LegalRequirement>): View {
        val container = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        for (requirement in legalRequirements) {
            val checkBox = CheckBox(activity).apply {
                text = requirement.label
                tag = requirement.id
                isChecked = requirement.isAccepted
                setOnCheckedChangeListener { _, checked ->
                    requirement.isAccepted = checked
                    listener.onPolicyCheckBoxClicked()
                }
            }
            container.addView(checkBox)
            if (requirement.link.isNotEmpty()) {
                container.addView(TextView(activity).apply {
                    text = requirement.linkLabel.ifEmpty { requirement.link }
                    setOnClickListener { openPolicyLink(requirement) }
                })
            }
        }
        return container
    }

    fun openPolicyLink(legalRequirement: LegalRequirement) {
        PolicyFragment.newInstance(legalRequirement.linkLabel, legalRequirement.link)
            .show(activity.supportFragmentManager, PolicyFragment.TAG)
    }
}
