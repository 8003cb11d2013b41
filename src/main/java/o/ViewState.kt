package o

/**
 * Holds the screen's view state, with one field per constructor argument seeded from it. Defaults
 * are false or empty except topBarVisible, portrait, highlightedQuestionExpanded and
 * forcePollTabIfPollAvailable, which start true.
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
    /**
     * Every field except selectedAnswers is built by the same call, taking its initial value and
     * null; only the first argument differs.
     */
    @JvmField
    val tapToUnMuteClicked = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(initialTapToUnMuteClicked, null)

    @JvmField
    val fullScreen = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(initialFullScreen, null)

    @JvmField
    val topBarVisible = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(initialTopBarVisible, null)

    @JvmField
    val inputText = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(initialInputText, null)

    @JvmField
    val inputTextFocused = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(initialInputTextFocused, null)

    @JvmField
    val pictureInPicture = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(initialPictureInPicture, null)

    @JvmField
    val showSubtitles = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(initialShowSubtitles, null)

    @JvmField
    val portrait = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(initialPortrait, null)

    @JvmField
    val showSubtitlesButton = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(initialShowSubtitlesButton, null)

    @JvmField
    val forceShowCountdown = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(initialForceShowCountdown, null)

    @JvmField
    val thirdPartyOpened = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(initialThirdPartyOpened, null)

    @JvmField
    val showPollAnswerButton = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(initialShowPollAnswerButton, null)

    @JvmField
    val showHighlighted = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(initialShowHighlighted, null)

    @JvmField
    val showPoll = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(initialShowPoll, null)

    @JvmField
    val showSubtitlesSheet = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(initialShowSubtitlesSheet, null)

    /**
     * selectedAnswers starts empty and then receives every element of initialSelectedAnswers.
     */
    @JvmField
    val selectedAnswers = `AndroidCursorHandle_androidKt$drawCursorHandle$1`<String>().apply { addAll(initialSelectedAnswers) }

    @JvmField
    val submitLoading = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(initialSubmitLoading, null)

    @JvmField
    val showWordCloudAnswerBar = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(initialShowWordCloudAnswerBar, null)

    @JvmField
    val highlightedQuestionExpanded  = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(initialHighlightedQuestionExpanded, null)

    @JvmField
    val forcePollTabIfPollAvailable  = `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(initialForcePollTabIfPollAvailable, null)

    companion object {
        // Pairs the mapper with the restorer. A new field needs a constructor argument here, an
        // entry in StateSnapshotMapper and a read at the same index in StateRestorer, or restored
        // values shift and casts fail.
        @JvmStatic
        val saver = `LazySaveableStateHolder$SaveableStateProvider$2`.AudioAttributesCompatParcelizer(
                StateSnapshotMapper,
                StateRestorer
        )
    }
}
