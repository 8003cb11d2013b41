package o

import androidx.compose.ui.graphics.Color

/** The colours and the back button's description [AppTopBar] draws with when its caller gives none. */
class ToolbarState(val backgroundColor: Color, val contentColor: Color, val backContentDescription: String)
