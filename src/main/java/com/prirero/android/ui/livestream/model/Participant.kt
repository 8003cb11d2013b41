package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A viewer of a stream in its "who is watching" list: person id, name ([participant]) and a subtitle line. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Participant(val pid: String = "", val participant: String? = null, val subtitle: String? = null)
