package o

/** Something the home feed's state asks the screen to do once (HomeFeedUiState.sideEffects). */
interface HomeFeedSideEffect
