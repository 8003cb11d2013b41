package com.prirero.android.notes.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.AppScriptInfo
import java.io.Serializable

/**
 * What the parent script of a note answers about the document the note is on: its title and the actions that open it
 * (raw "actions" maps; NoteNavController.normalizeActions turns the runscript ones into [actions]).
 */
class NoteParentInfo : Serializable {
    @JsonProperty("title")
    var title: String? = null

    @JsonProperty("actions")
    var actionsData: List<MutableMap<String, Any?>> = emptyList()

    @JsonIgnore
    val actions: MutableList<AppScriptInfo> = mutableListOf()

    companion object {
        private const val serialVersionUID = 1L
    }
}
