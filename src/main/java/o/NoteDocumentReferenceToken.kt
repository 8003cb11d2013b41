/*
 * Subclass capturing NoteDocument as a Jackson type reference for deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

class NoteDocumentReferenceToken : TypeReference<NoteDocument>()
