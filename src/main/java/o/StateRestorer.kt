/*
 * Turns a saved positional list back into a ViewState, reading each index as one constructor
 * argument, so it only works with lists laid out by StateSnapshotMapper.
 */
package o

// Rebuilds the view state from the list written by StateSnapshotMapper.
object StateRestorer : (List<Any?>) -> ViewState {
    override fun invoke(list: List<Any?>): ViewState {
        // Index i must hold what StateSnapshotMapper wrote at position i. A list with fewer than
        // twenty entries throws IndexOutOfBoundsException, a null entry fails at !!, and a wrong
        // type throws ClassCastException. Index 3 is the only String and index 15 the only list,
        // whose element type the cast cannot check.
        return ViewState(
            initialTapToUnMuteClicked = list[0]!! as Boolean,
            initialFullScreen = list[1]!! as Boolean,
            initialTopBarVisible = list[2]!! as Boolean,
            initialInputText = list[3]!! as String,
            initialInputTextFocused = list[4]!! as Boolean,
            initialPictureInPicture = list[5]!! as Boolean,
            initialShowSubtitles = list[6]!! as Boolean,
            initialPortrait = list[7]!! as Boolean,
            initialShowSubtitlesButton = list[8]!! as Boolean,
            initialForceShowCountdown = list[9]!! as Boolean,
            initialThirdPartyOpened = list[10]!! as Boolean,
            initialShowPollAnswerButton = list[11]!! as Boolean,
            initialShowHighlighted = list[12]!! as Boolean,
            initialShowPoll = list[13]!! as Boolean,
            initialShowSubtitlesSheet = list[14]!! as Boolean,
            initialSelectedAnswers = list[15]!! as ArrayList<String>,
            initialSubmitLoading = list[16]!! as Boolean,
            initialShowWordCloudAnswerBar = list[17]!! as Boolean,
            initialHighlightedQuestionExpanded = list[18]!! as Boolean,
            initialForcePollTabIfPollAvailable = list[19]!! as Boolean,
        )
    }
}
