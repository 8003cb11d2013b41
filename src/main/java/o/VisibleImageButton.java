/*
 * ImageButton that keeps the visibility it was last told to remember in a public field.
 * setVisibilityState can change what is shown without updating that field, so the field may differ
 * from getVisibility().
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class VisibleImageButton extends ImageButton {
    // Last visibility requested for this button
    public int visibility;

    public VisibleImageButton(Context context) {
        this(context, (AttributeSet) null);
    }

    public VisibleImageButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VisibleImageButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Seeds the field from the visibility left after the superclass constructor has applied
        // attributes and style.
        this.visibility = getVisibility();
    }

    /**
     * With remember false, only the view changes. For example, a VISIBLE button hidden with GONE,
     * false still reports VISIBLE in the field.
     */
    public final void setVisibilityState(int visibility, boolean remember) {
        super.setVisibility(visibility);
        if (remember) {
            this.visibility = visibility;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        this.visibility = visibility;
    }
}
