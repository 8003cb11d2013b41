/*
 * Focusable view that stores the result of ce.a for 16 when it gains focus. When it loses focus,
 * it passes the stored value back to ce.a and then calls ce.c on itself.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.pspdfkit.internal.ce;

public class DataUploader extends BaseFocusView {
    /**
     * Starting value, used if focus is lost before it was ever gained.
     */
    private int savedPadding = 48;

    public DataUploader(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public DataUploader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DataUploader(Context context) {
        super(context);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            this.savedPadding = ce.a(getContext(), 16);
            // The early return keeps the gain path from running the code below, which is reached
            // only on focus loss.
            return;
        }
        ce.a(getContext(), this.savedPadding);
        ce.c(this);
    }
}
