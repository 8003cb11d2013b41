package o;

/**
 * Plain mutable flags. The setters only assign and notify nothing.
 */
public final class updateViewEvent extends resolveErrorEventFromViewEvent {
    public boolean enabled;
    public boolean selected;

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
