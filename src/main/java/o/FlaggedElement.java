/*
 * BaseElement subtype with a public enabled flag, also settable through setEnabled.
 */
package o;

public final class FlaggedElement extends BaseElement {
    public boolean enabled;

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
