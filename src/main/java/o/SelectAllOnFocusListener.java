package o;

import android.view.View;

/**
 * Focus gain selects the text before the suffix. Focus loss leaves the selection unchanged.
 */
public final class SelectAllOnFocusListener implements View.OnFocusChangeListener {
    private SuffixEditText editText;

    public SelectAllOnFocusListener(SuffixEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        SuffixEditText input = this.editText;
        if (z) {
            // Select everything in front of the last occurrence of the suffix.
            input.setSelection(0, input.getText().toString().lastIndexOf(input.suffix));
        }
    }
}
