package com.prirero.android.legalrequirements.data

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/** One policy the user accepts: its id, the text of its check box, and the document it links to. */
@JsonIgnoreProperties(ignoreUnknown = true)
class LegalRequirement : Serializable {
    var id: String = ""
    var label: String = ""
    var linkLabel: String = ""
    var link: String = ""

    @JsonIgnore
    var isAccepted: Boolean = false
}

/** The answer of legal/requirements/<brand>[/<shortCode>]. */
@JsonIgnoreProperties(ignoreUnknown = true)
class LegalRequirements {
    var legalRequirements: List<LegalRequirement> = emptyList()
}
