/*
 * Reads the requirement list from its arguments, builds one check box per requirement through
 * PrireRoPolicyCreator with itself as the listener, and keeps the accept button's enabled state in
 * step with those boxes. Ticking a box writes isAccepted on the same LegalRequirement objects held
 * in requirements, which both the button check and accept() then read. The activation callback is
 * not in the arguments; it lives in a plain field that only newInstance sets.
 */
package com.prirero.android.legalrequirements.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement
import o.ServiceLocator

/**
 * Asks the user to accept an event's legal requirements (argument "legal_requirements") before it is activated: the
 * button goes on once every box is ticked; it stores the accepted ids and runs the activation handed in.
 */
class EventPolicyDialog : DialogFragment(), PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {

    /**
     * Set only by newInstance; when null, accept() still stores the ids and dismisses but runs
     * nothing.
     */
    private var onAccepted: (() -> Unit)? = null
    private lateinit var requirements: ArrayList<LegalRequirement>
    private lateinit var acceptButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing or wrongly typed argument gives an empty list, and because all() on an empty
        // list is true, the button then starts enabled.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        requirements = (arguments?.getSerializable(LEGAL_REQUIREMENTS_ARG) as? ArrayList<LegalRequirement>) ?: arrayListOf()
        val context = requireContext()
        acceptButton = Button(context).apply {
            text = ServiceLocator.translations().translate("general.ok")
            setOnClickListener { accept() }
        }
        // Runs once before the boxes exist so the button matches the initial isAccepted values;
        // acceptButton must already be assigned, since this reads it.
        onPolicyCheckBoxClicked()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(PrireRoPolicyCreator(requireActivity(), this@EventPolicyDialog).createPrireRoPolicyView(requirements))
            addView(acceptButton)
        }
    }

    override fun onPolicyCheckBoxClicked() {
        // With three requirements and two ticked, all() is false and the button stays off until
        // the third is ticked.
        acceptButton.isEnabled = requirements.all { it.isAccepted }
    }

    private fun accept() {
        ServiceLocator.legalRequirementsManager()
            .storeEventLegalRequirementsAcceptedIds(requirements.filter { it.isAccepted }.map { it.id }.toSet())
        dismiss()
        onAccepted?.invoke()
    }

    companion object {
        const val LEGAL_REQUIREMENTS_ARG = "legal_requirements"

        @JvmStatic
        fun newInstance(onAccepted: () -> Unit) = EventPolicyDialog().apply { this.onAccepted = onAccepted }
    }
}
