/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/** A text view. */
public class TextViewBase extends AppCompatTextView {
    public TextViewBase(Context context) {
        super(context);
    }

    public TextViewBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TextViewBase(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
