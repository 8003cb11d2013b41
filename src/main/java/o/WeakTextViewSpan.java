/*
 * Span that links a TextView to a text through a weak reference, so the text can find its view
 * without keeping it alive.
 */
package o;

import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class WeakTextViewSpan {
    private final WeakReference<TextView> view;

    public static TextView getTextView(Spanned spanned) {
        WeakTextViewSpan[] weakTextViewSpanArr = spanned.getSpans(0, spanned.length(), WeakTextViewSpan.class);
        if (weakTextViewSpanArr == null || weakTextViewSpanArr.length <= 0) {
            return null;
        }
        // With several spans only the first returned is used; the result is null once the view has
        // been collected.
        return weakTextViewSpanArr[0].view.get();
    }

    public static void setTextView(Spannable spannable, TextView textView) {
        // Existing spans are removed first so the text carries just one.
        WeakTextViewSpan[] weakTextViewSpanArr = spannable.getSpans(0, spannable.length(), WeakTextViewSpan.class);
        if (weakTextViewSpanArr != null) {
            for (WeakTextViewSpan span : weakTextViewSpanArr) {
                spannable.removeSpan(span);
            }
        }
        // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, so the span widens as text is inserted at either
        // end.
        spannable.setSpan(new WeakTextViewSpan(textView), 0, spannable.length(), 18);
    }

    private WeakTextViewSpan(TextView textView) {
        this.view = new WeakReference<>(textView);
    }
}
