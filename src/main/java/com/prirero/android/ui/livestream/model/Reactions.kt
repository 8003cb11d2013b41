package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** The reactions sent to a stream so far. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Reactions(val claps: Int = 0)
