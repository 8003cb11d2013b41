package o

import androidx.compose.runtime.MutableState

/**
 * A poll's controls state as o.ClearFlagLambda (and o/LaunchAnimateMoveAction.kt) collapse it: whether the controls
 * are expanded, and whether an option was just clicked.
 */
class PollControls(val isExpanded: MutableState<Boolean>, val onOptionClicked: MutableState<Boolean>)
