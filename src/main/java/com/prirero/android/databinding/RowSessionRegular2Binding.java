/*
 * Binds a session row whose root is a RelativeLayout to nine children: a checkmark image; start,
 * end, subtitle, tag and title text views; an hours LinearLayout; and separator and sideBar views.
 * The inflate overloads inflate the row and call bind, which walks the children in a fixed nested
 * order and returns an instance only from the innermost check. Every reference is taken once and
 * stored in final fields, so later changes to the hierarchy are not reflected in the binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowSessionRegular2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView checkmark;

    @NonNull
    public final TextView end;

    /**
     * Typed as LinearLayout, so the child under layout_hours must be a LinearLayout or a subclass,
     * or bind fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout layoutHours;

    @NonNull
    public final View separator;

    @NonNull
    public final View sideBar;

    @NonNull
    public final TextView start;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView tag;

    @NonNull
    public final TextView title;

    private RowSessionRegular2Binding(@NonNull final RelativeLayout rootView, @NonNull final ImageView checkmark, @NonNull final TextView end, @NonNull final LinearLayout layoutHours, @NonNull final View separator, @NonNull final View sideBar, @NonNull final TextView start, @NonNull final TextView subtitle, @NonNull final TextView tag, @NonNull final TextView title) {
        this.rootView = rootView;
        this.checkmark = checkmark;
        this.end = end;
        this.layoutHours = layoutHours;
        this.separator = separator;
        this.sideBar = sideBar;
        this.start = start;
        this.subtitle = subtitle;
        this.tag = tag;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowSessionRegular2Binding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent, nothing is attached and the inflater has no container from which to
        // build the root's layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSessionRegular2Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Attaching is kept off so the returned view is the row itself. The parent, if given, only
        // shapes layout parameters, and addView is called on it when attachToParent is true, so it
        // must then be non-null.
        final View root = inflater.inflate(2131624385, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSessionRegular2Binding bind(@NonNull final View rootView) {
        // Looks up each required child in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            id = R.id.checkmark;
            ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
            if (checkmark != null) {
                id = R.id.end;
                TextView end = ViewBindings.findChildViewById(rootView, id);
                if (end != null) {
                    id = R.id.layout_hours;
                    LinearLayout layoutHours = ViewBindings.findChildViewById(rootView, id);
                    if (layoutHours != null) {
                        id = R.id.separator;
                        View separator = ViewBindings.findChildViewById(rootView, id);
                        if (separator != null) {
                            id = R.id.side_bar;
                            View sideBar = ViewBindings.findChildViewById(rootView, id);
                            if (sideBar != null) {
                                id = R.id.start;
                                TextView start = ViewBindings.findChildViewById(rootView, id);
                                if (start != null) {
                                    id = R.id.subtitle;
                                    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                                    if (subtitle != null) {
                                        id = R.id.tag;
                                        TextView tag = ViewBindings.findChildViewById(rootView, id);
                                        if (tag != null) {
                                            id = R.id.title;
                                            TextView title = ViewBindings.findChildViewById(rootView, id);
                                            if (title != null) {
                                                // All nine lookups have succeeded by this point; the
                                                // one remaining failure is the RelativeLayout cast
                                                // of the root, which throws ClassCastException for a
                                                // root of another class.
                                                return new RowSessionRegular2Binding((RelativeLayout) rootView, checkmark, end, layoutHours, separator, sideBar, start, subtitle, tag, title);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id records the first child that was missing. For example, with checkmark through start
        // present but subtitle absent, id is R.id.subtitle when the block is left, tag and title
        // are never looked up, and the message names subtitle.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
