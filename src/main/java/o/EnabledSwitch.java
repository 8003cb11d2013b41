/*
 * Interface for a boolean enabled flag that callers can read and set.
 */
package o;

public interface EnabledSwitch {
    boolean isEnabled();

    void setEnabled(boolean enabled);
}
