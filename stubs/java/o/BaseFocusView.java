/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

/** An editable text view that reacts to focus. */
public class BaseFocusView extends AppCompatEditText {
    public BaseFocusView(Context context) {
        super(context);
    }

    public BaseFocusView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BaseFocusView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
