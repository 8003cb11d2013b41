package com.prirero.android.legalrequirements

import com.prirero.android.legalrequirements.data.LegalRequirement

/** Loads the legal requirements (app and event policies) a user must accept and keeps the ids accepted. */
interface LegalRequirementsManager {

    /** Exactly one of these answers a load, on the main thread. */
    interface LoadLegalRequirementsCallback {
        fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>)
        fun onDownloadFailed(error: Throwable)
        fun onDownloadMissing()
    }

    fun getLegalRequirementsForBrand(brand: String, callback: LoadLegalRequirementsCallback, callerClassName: String)

    fun getLegalRequirementsForBrandAndShortCode(
        brand: String,
        shortCode: String,
        callback: LoadLegalRequirementsCallback,
        callerClassName: String
    )

    fun storeAppLegalRequirementsAcceptedIds(legalRequirementIds: Set<String>)
    fun getAppLegalRequirementsAcceptedIds(): Set<String>
    fun storeEventLegalRequirementsAcceptedIds(legalRequirementIds: Set<String>)
    fun getEventLegalRequirementsAcceptedIds(): Set<String>
    fun clearEventLegalRequirementsAcceptedIds()
}
