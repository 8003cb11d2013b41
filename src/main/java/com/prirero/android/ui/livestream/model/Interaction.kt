package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A stream's audience figures: viewers watching and the reactions sent; [participants] are who is watching (o.Viewers). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Interaction(val viewers: Int? = null, val reactions: Reactions? = null, val participants: List<Participant>? = null)
