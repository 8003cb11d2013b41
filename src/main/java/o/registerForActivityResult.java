/*
 * Declares an attach hook taking an onSaveInstanceState, and a nested Callbacks interface for a
 * panel.
 */
package o;

public interface registerForActivityResult {

    public interface Callbacks {
        onPreparePanel getPanel();

        boolean isActive();

        void setPanel(onPreparePanel panel);
    }

    void attach(onSaveInstanceState instanceState);
}
