/* Stand-in for the PDF SDK's inspector text field with a unit suffix (com.pspdfkit, not served): an EditText whose text ends in
 * `suffix`; only what o.SelectAllOnFocusListener reads. */
package o;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

public class SuffixEditText extends AppCompatEditText {
    public String suffix = "";

    public SuffixEditText(Context context) {
        super(context);
    }
}
