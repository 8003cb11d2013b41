package com.prirero.android.notes.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.NavDoc
import java.io.Serializable

/**
 * A note (note_nav): the stored note to open (doc_id; none for a new note), the document it is about (parent_doc_id)
 * and the app scripts that save it, delete it and open its parent.
 */
class NoteNavDoc : NavDoc() {
    @JsonProperty("doc_id")
    var docId: String? = null

    @JsonProperty("parent_doc_id")
    var parentDocId: String? = null

    @JsonProperty("actions")
    var actions: Actions = Actions()

    class Actions : Serializable {
        @JsonProperty("save")
        var save: AppScriptInfo? = null

        @JsonProperty("delete")
        var deleteButton: AppScriptInfo? = null

        @JsonProperty("parent")
        var parent: AppScriptInfo? = null

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    /** Whether the note hides its parent row (the session link): the nav doc's feature `hide_session_link`. */
    fun hideSessionLink(): Boolean = getFeatures()["hide_session_link"] == true

    companion object {
        private const val serialVersionUID = 1L
    }
}
