/*
 * Type token that lets Jackson convert values into NoteParentInfo.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteParentInfo

class NoteParentInfoType : TypeReference<NoteParentInfo>()
