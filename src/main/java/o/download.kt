package o

/**
 * Closed set of three states: idle, in progress and finished.
 */
sealed class download {
    object Idle : download()
    object InProgress : download()
    object Finished : download()
}
