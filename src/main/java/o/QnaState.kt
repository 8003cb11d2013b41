package o

import com.prirero.android.ui.livestream.model.Question

/** The live session's Q&A as its tab (o.LiveSessionItem.QnA) reads it: the question highlighted now, if any. */
data class QnaState(val activeQuestion: Question?)
