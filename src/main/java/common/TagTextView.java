package common;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/** The text view a tag chip (cardblock TagView, the list screen's header filters) is drawn on. */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        super(context);
    }
}
