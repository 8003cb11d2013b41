/*
 * Binds the full video-call dialog layout, a ContentLayout root holding a leave button and
 * subtitle and title text views, either by inflating that layout or by wrapping an existing root
 * view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import o.ContentLayout;

public final class DialogVideoCallFullBinding {
    
    private final ContentLayout rootView;
    public final Button leave;
    public final TextView subtitle;
    public final TextView title;

    public final View getRoot() {
        // Returns the same ContentLayout as getRootLayout, typed as View.
        return this.rootView;
    }

    private DialogVideoCallFullBinding(ContentLayout contentLayout, Button button, TextView textView, TextView textView2) {
        this.rootView = contentLayout;
        this.leave = button;
        this.subtitle = textView;
        this.title = textView2;
    }

    public final ContentLayout getRootLayout() {
        return this.rootView;
    }

    public static DialogVideoCallFullBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogVideoCallFullBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and then adds the view itself, so a true attachToParent needs a
        // non-null parent.
        View view = inflater.inflate(com.acura.travelhq.R.layout.dialog_video_call_full, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogVideoCallFullBinding bind(View rootView) {
        // Looks up leave, subtitle and title in that order and stops at the first missing one; i
        // holds the id last looked up, so the exception names the missing view.
        int i = com.acura.travelhq.R.id.leave;
        Button button = (Button) ViewBindings.findChildViewById(rootView, com.acura.travelhq.R.id.leave);
        if (button != null) {
            i = com.acura.travelhq.R.id.subtitle;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, com.acura.travelhq.R.id.subtitle);
            if (textView != null) {
                i = com.acura.travelhq.R.id.title;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, com.acura.travelhq.R.id.title);
                if (textView2 != null) {
                    return new DialogVideoCallFullBinding((ContentLayout) rootView, button, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
