package o;

import android.view.View;
import android.widget.PopupWindow;

/** A popup window shown at a point of its anchor's view (written from o.PopupLayoutChangeListener). */
public class AnchoredPopup {
    public final PopupWindow popupWindow;
    public final Anchor anchor;

    public AnchoredPopup(PopupWindow popupWindow, Anchor anchor) {
        this.popupWindow = popupWindow;
        this.anchor = anchor;
    }

    /** What the popup is shown over. */
    public interface Anchor {
        View getView();
    }
}
