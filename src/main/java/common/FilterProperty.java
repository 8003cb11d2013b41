package common;

/** The details of a filter event: the two flags the event is made with (old agenda, filters changed). */
public class FilterProperty extends DefaultProperty {
    public boolean isOldAgenda;
    public boolean filtersChanged;

    public final void setSelected(boolean selected) {
        this.isOldAgenda = selected;
    }

    public final void setDeselected(boolean deselected) {
        this.filtersChanged = deselected;
    }
}
