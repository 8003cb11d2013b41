/*
 * Declares host contracts: scaling a float value, a tracker that can reload, and a policy view
 * that lists legal requirements, shows notice HTML and opens activation URLs.
 */
package o

import com.prirero.android.legalrequirements.data.LegalRequirement

interface ActivationHost {
    fun scale(value: Float): Float

    interface  Refresh : ActivationContract.ActivationTracker {
        fun reload()
    }

    interface PolicyView : BaseContract.BaseView {
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun showNoticesHtml(html: String)
        fun openActivationUrl(endPoint: String)
    }
}
