package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The invitations an account holds (answer of the platform's invitations endpoint), grouped in categories. */
@JsonIgnoreProperties(ignoreUnknown = true)
open class InvitationResponse {

    @JsonProperty("invitations")
    var invitations: List<Invitation> = emptyList()

    @JsonProperty("categories")
    var categories: List<Category> = emptyList()

    /** The account (e-mail) the invitations are for. */
    @JsonProperty("account")
    var account: String = ""

    /** Where a third-party login continues, when the answer names one. */
    @JsonProperty("url")
    var url: String? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Category {
        @JsonProperty("id")
        var id: String = ""

        @JsonProperty("title")
        var title: String? = null
    }
}

/** One invitation to an event: its activation code and, for a parent event, the invitations below it. */
@JsonIgnoreProperties(ignoreUnknown = true)
class Invitation {
    @JsonProperty("actcode")
    var actcode: String? = null

    @JsonProperty("eid")
    var eid: String? = null

    @JsonProperty("pid")
    var pid: String? = null

    @JsonProperty("invitations")
    var invitations: List<Invitation>? = null
}
