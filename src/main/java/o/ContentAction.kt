package o

/** The home feed's "new content" notice: blocks were appended, shown with [label] ("blocks:new-content"). */
data class ContentAction(val label: String) : HomeFeedSideEffect
