/*
 * Reads the "url" parameter, wraps it in a LegalRequirement with an empty label and hands it to a
 * PrireRoPolicyCreator built around the hosting PrireRoActivity, which opens the link.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.PrireRoActivity
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement

/**
 * Opens the legal document whose link is given in the "url" parameter.
 */
class ShowLegalRequirementsFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        // A missing "url" entry becomes the text "null" through Any?.toString().
        val legalDocumentUrl: String = parameters[urlParameter].toString()
        // Throws if the fragment is detached or its host is not a PrireRoActivity.
        val prireRoActivity = mFrg.activity!! as PrireRoActivity

        openPolicyLink(prireRoActivity, legalDocumentUrl)
    }

    fun openPolicyLink(prireRoActivity: PrireRoActivity, legalDocumentUrl: String) {
        val linkToShow = createLegalRequirement(legalDocumentUrl)
        getPrireRoPolicyCreator(prireRoActivity).openPolicyLink(linkToShow)
    }

    fun createLegalRequirement(legalDocumentUrl: String): LegalRequirement {
        return LegalRequirement().apply {
            linkLabel = ""
            link = legalDocumentUrl
        }
    }

    fun getPrireRoPolicyCreator(prireRoActivity: PrireRoActivity): PrireRoPolicyCreator {
        // The listener overrides nothing, so only the interface's default behaviour applies.
        val prireRoPolicyCheckBoxListener = object : PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {}
        return PrireRoPolicyCreator(prireRoActivity, prireRoPolicyCheckBoxListener)
    }

    companion object {
        const val urlParameter = "url"
    }
}
