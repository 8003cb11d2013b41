/*
 * Converts a ViewState into a plain list of its current values, so that Compose's listSaver can
 * store it and StateRestorer can read the same positions back.
 */
package o

import androidx.compose.runtime.saveable.SaverScope

// Flattens the view state into a saveable list; the order must match StateRestorer.
object StateSnapshotMapper : (SaverScope, ViewState) -> List<Any> {
    /**
     * The scope is unused. Each entry is read through .value when the saver runs, so the list is a
     * snapshot of that moment. selectedAnswers is copied into a new ArrayList to match the
     * ArrayList<String> cast StateRestorer applies at index 15.
     */
    override fun invoke(scope: SaverScope, state: ViewState): List<Any> {
        return listOf(
            state.tapToUnMuteClicked.value,
            state.fullScreen.value,
            state.topBarVisible.value,
            state.inputText.value,
            state.inputTextFocused.value,
            state.pictureInPicture.value,
            state.showSubtitles.value,
            state.portrait.value,
            state.showSubtitlesButton.value,
            state.forceShowCountdown.value,
            state.thirdPartyOpened.value,
            state.showPollAnswerButton.value,
            state.showHighlighted.value,
            state.showPoll.value,
            state.showSubtitlesSheet.value,
            ArrayList(state.selectedAnswers),
            state.submitLoading.value,
            state.showWordCloudAnswerBar.value,
            state.highlightedQuestionExpanded.value,
            state.forcePollTabIfPollAvailable.value,
        )
    }
}
