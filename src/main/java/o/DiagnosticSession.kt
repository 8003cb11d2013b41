package o

/**
 * The diagnostics sign-in of this process: once the diagnostic password was accepted, later gestures on
 * [DiagnosticFrameLayout] open the diagnostics screen directly.
 */
object DiagnosticSession {
    @Volatile
    var isSignedIn: Boolean = false
}
