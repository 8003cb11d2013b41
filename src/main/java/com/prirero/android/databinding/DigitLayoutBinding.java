/*
 * Binds the digit layout's six digit boxes and its hidden text field into one object, looking each
 * up by id in a single loop over an id array and failing with the name of the first missing id.
 */
package com.prirero.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.acura.travelhq.R;

/** Binds digit_layout (app.DigitInputView): its six digit boxes and the hidden field the digits are typed into. */
public final class DigitLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText digit0;
    public final EditText digit1;
    public final EditText digit2;
    public final EditText digit3;
    public final EditText digit4;
    public final EditText digit5;
    public final EditText hiddenDigitText;

    private DigitLayoutBinding(LinearLayout rootView, EditText[] digits, EditText hiddenDigitText) {
        this.rootView = rootView;
        this.digit0 = digits[0];
        this.digit1 = digits[1];
        this.digit2 = digits[2];
        this.digit3 = digits[3];
        this.digit4 = digits[4];
        this.digit5 = digits[5];
        this.hiddenDigitText = hiddenDigitText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DigitLayoutBinding bind(View view) {
        // The order here is the constructor's order: indexes 0 to 5 become digit0 to digit5 and
        // index 6 becomes the hidden field.
        int[] ids = {R.id.digit0, R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4, R.id.digit5, R.id.hiddenDigitText};
        EditText[] views = new EditText[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new DigitLayoutBinding((LinearLayout) view, views, views[6]);
    }
}
