/* Stand-in for a renamed CameraX internal: the scope a ScopedQuirk is asked about. */
package app;

/** Where a quirk may apply. */
public enum QuirkScope {
    AFFECTED,
    UNAFFECTED
}
