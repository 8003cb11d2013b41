/*
 * Holds a screen's UI state as Compose snapshot state, with one observable holder per flag or
 * value, so readers of these holders recompose when they change. The constructor parameters only
 * seed the holders, and all later changes go through the fields. The companion saver pairs
 * StateSnapshotMapper with StateRestorer so the whole state can be saved as a list and rebuilt.
 */
package o

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.listSaver

/**
 * Most values start false, but topBarVisible, portrait, highlightedQuestionExpanded and
 * forcePollTabIfPollAvailable start true.
 */
class ViewState(
        initialTapToUnMuteClicked: Boolean = false,
        initialFullScreen: Boolean = false,
        initialTopBarVisible: Boolean = true,
        initialInputText: String = "",
        initialInputTextFocused: Boolean = false,
        initialPictureInPicture: Boolean = false,
        initialShowSubtitles: Boolean = false,
        initialPortrait: Boolean = true,
        initialShowSubtitlesButton: Boolean = false,
        initialForceShowCountdown: Boolean = false,
        initialThirdPartyOpened: Boolean = false,
        initialShowPollAnswerButton: Boolean = false,
        initialShowHighlighted: Boolean = false,
        initialShowPoll: Boolean = false,
        initialShowSubtitlesSheet: Boolean = false,
        initialSelectedAnswers: ArrayList<String> = arrayListOf(),
        initialSubmitLoading: Boolean = false,
        initialShowWordCloudAnswerBar: Boolean = false,
        initialHighlightedQuestionExpanded: Boolean = true,
        initialForcePollTabIfPollAvailable: Boolean = true,
) {
    @JvmField
    val tapToUnMuteClicked = mutableStateOf(initialTapToUnMuteClicked)

    @JvmField
    val fullScreen = mutableStateOf(initialFullScreen)

    @JvmField
    val topBarVisible = mutableStateOf(initialTopBarVisible)

    @JvmField
    val inputText = mutableStateOf(initialInputText)

    @JvmField
    val inputTextFocused = mutableStateOf(initialInputTextFocused)

    @JvmField
    val pictureInPicture = mutableStateOf(initialPictureInPicture)

    @JvmField
    val showSubtitles = mutableStateOf(initialShowSubtitles)

    @JvmField
    val portrait = mutableStateOf(initialPortrait)

    @JvmField
    val showSubtitlesButton = mutableStateOf(initialShowSubtitlesButton)

    @JvmField
    val forceShowCountdown = mutableStateOf(initialForceShowCountdown)

    @JvmField
    val thirdPartyOpened = mutableStateOf(initialThirdPartyOpened)

    @JvmField
    val showPollAnswerButton = mutableStateOf(initialShowPollAnswerButton)

    @JvmField
    val showHighlighted = mutableStateOf(initialShowHighlighted)

    @JvmField
    val showPoll = mutableStateOf(initialShowPoll)

    @JvmField
    val showSubtitlesSheet = mutableStateOf(initialShowSubtitlesSheet)

    /**
     * addAll copies the given elements into a snapshot state list, so later changes to the passed
     * ArrayList do not reach this state, while adds and removals here are observed like the other
     * fields.
     */
    @JvmField
    val selectedAnswers = mutableStateListOf<String>().apply { addAll(initialSelectedAnswers) }

    @JvmField
    val submitLoading = mutableStateOf(initialSubmitLoading)

    @JvmField
    val showWordCloudAnswerBar = mutableStateOf(initialShowWordCloudAnswerBar)

    @JvmField
    val highlightedQuestionExpanded  = mutableStateOf(initialHighlightedQuestionExpanded)

    @JvmField
    val forcePollTabIfPollAvailable  = mutableStateOf(initialForcePollTabIfPollAvailable)

    /**
     * Any new field must be added to the constructor and to both StateSnapshotMapper and
     * StateRestorer at the same index, otherwise restored values land on the wrong parameter or a
     * cast fails.
     */
    companion object {
        @JvmStatic
        val saver = listSaver(
                StateSnapshotMapper,
                StateRestorer
        )
    }
}
