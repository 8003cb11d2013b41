package o

/**
 * Closed set of four states: idle, loading, loaded and failed.
 */
sealed class dns {
    object Idle : dns()
    object Loading : dns()
    object Loaded : dns()
    object Failed : dns()
}
