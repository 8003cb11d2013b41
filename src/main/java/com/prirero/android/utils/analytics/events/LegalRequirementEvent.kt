/*
 * Records a legal-requirement event whose property names the class the event came from.
 */
package com.prirero.android.utils.analytics.events

import common.LegalRequirementProperty

class LegalRequirementEvent(isFromClass: String) : Event("legal_requirement_evt") {

    init {
        super.setProperty(LegalRequirementProperty().apply {
            setIsFromClass(isFromClass)
        })
    }

}
