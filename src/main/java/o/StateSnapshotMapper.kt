package o

// Flattens the view state into a saveable list; the order must match StateRestorer.
object StateSnapshotMapper : (`BringIntoViewResponderKt$bringIntoViewResponder$2`, ViewState) -> List<Any> {
    /**
     * Entry positions 0 to 19 are read back by index in StateRestorer, so inserting, removing or
     * reordering an entry here needs the same change there.
     */
    override fun invoke(scope: `BringIntoViewResponderKt$bringIntoViewResponder$2`, state: ViewState): List<Any> {
        // selectedAnswers is put into a new ArrayList at index 15 because the restorer casts that
        // entry to ArrayList<String>.
        return listOf(
            state.tapToUnMuteClicked.IconCompatParcelizer(),
            state.fullScreen.IconCompatParcelizer(),
            state.topBarVisible.IconCompatParcelizer(),
            state.inputText.IconCompatParcelizer(),
            state.inputTextFocused.IconCompatParcelizer(),
            state.pictureInPicture.IconCompatParcelizer(),
            state.showSubtitles.IconCompatParcelizer(),
            state.portrait.IconCompatParcelizer(),
            state.showSubtitlesButton.IconCompatParcelizer(),
            state.forceShowCountdown.IconCompatParcelizer(),
            state.thirdPartyOpened.IconCompatParcelizer(),
            state.showPollAnswerButton.IconCompatParcelizer(),
            state.showHighlighted.IconCompatParcelizer(),
            state.showPoll.IconCompatParcelizer(),
            state.showSubtitlesSheet.IconCompatParcelizer(),
            ArrayList(state.selectedAnswers),
            state.submitLoading.IconCompatParcelizer(),
            state.showWordCloudAnswerBar.IconCompatParcelizer(),
            state.highlightedQuestionExpanded.IconCompatParcelizer(),
            state.forcePollTabIfPollAvailable.IconCompatParcelizer(),
        )
    }
}
