package o

/** What the diagnostics view model tells its screen: a message, a navigation, a reload or a progress state. */
abstract class DiagnosticsEvent
