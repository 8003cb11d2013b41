package o

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The note's parent row (icon and title) at the top of a note; a click opens the parent (NoteNavUi.showNoteParent). */
class NoteParentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        isClickable = true
    }
}
