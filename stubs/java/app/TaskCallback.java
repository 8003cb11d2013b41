/* Stand-in for a protector helper (the callback its integrity-checking glue reports to, not part of this tree). */
package app;

/** Told when a {@link Task} has finished. */
public interface TaskCallback {
    void onComplete();
}
