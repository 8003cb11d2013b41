/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.inspector.views;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * An inspector row with a text input that opens and closes: IconCompatParcelizer is the part that
 * opens, RemoteActionCompatParcelizer the text field in it; write(open, animate) opens or closes it.
 */
public class TextInputInspectorView extends LinearLayout {
    public final View IconCompatParcelizer;
    public final EditText RemoteActionCompatParcelizer;

    public TextInputInspectorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        FrameLayout inputContainer = new FrameLayout(context);
        RemoteActionCompatParcelizer = new EditText(context);
        inputContainer.addView(RemoteActionCompatParcelizer);
        IconCompatParcelizer = inputContainer;
        IconCompatParcelizer.setVisibility(GONE);
        addView(inputContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void write(boolean open, boolean animate) {
        IconCompatParcelizer.setVisibility(open ? VISIBLE : GONE);
        if (open) {
            RemoteActionCompatParcelizer.requestFocus();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.IconCompatParcelizer = IconCompatParcelizer.getVisibility() == VISIBLE;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        write(((SavedState) state).IconCompatParcelizer, false);
    }

    /** Whether the input was open. */
    public static class SavedState extends BaseSavedState {
        public boolean IconCompatParcelizer;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            IconCompatParcelizer = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(IconCompatParcelizer ? 1 : 0);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
