/*
 * Binds a session row whose root is a RelativeLayout to an expander image, number, start and title
 * text views, and two plain views, separator and sideBar. Both inflate overloads create the row
 * and delegate to bind, which resolves the six children in order and throws on the first one that
 * is absent. The fields are final and set only by the private constructor, which only bind calls,
 * so bind is the single way to get an instance.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowSessionMaster2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView expander;

    @NonNull
    public final TextView number;

    /**
     * Typed as plain View, so a view of any class with this id is accepted; only its presence is
     * checked.
     */
    @NonNull
    public final View separator;

    @NonNull
    public final View sideBar;

    @NonNull
    public final TextView start;

    @NonNull
    public final TextView title;

    private RowSessionMaster2Binding(@NonNull final RelativeLayout rootView, @NonNull final ImageView expander, @NonNull final TextView number, @NonNull final View separator, @NonNull final View sideBar, @NonNull final TextView start, @NonNull final TextView title) {
        this.rootView = rootView;
        this.expander = expander;
        this.number = number;
        this.separator = separator;
        this.sideBar = sideBar;
        this.start = start;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowSessionMaster2Binding inflate(@NonNull final LayoutInflater inflater) {
        // Convenience form with no parent: nothing is attached, and the root gets no layout
        // parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSessionMaster2Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // False here makes the inflater return the inflated row, not the parent, so bind receives
        // the row root. A true attachToParent requires a non-null parent for addView.
        final View root = inflater.inflate(2131624383, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSessionMaster2Binding bind(@NonNull final View rootView) {
        // Looks up each required child in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            id = R.id.expander;
            ImageView expander = ViewBindings.findChildViewById(rootView, id);
            if (expander != null) {
                id = R.id.number;
                TextView number = ViewBindings.findChildViewById(rootView, id);
                if (number != null) {
                    id = R.id.separator;
                    View separator = ViewBindings.findChildViewById(rootView, id);
                    if (separator != null) {
                        id = R.id.side_bar;
                        View sideBar = ViewBindings.findChildViewById(rootView, id);
                        if (sideBar != null) {
                            id = R.id.start;
                            TextView start = ViewBindings.findChildViewById(rootView, id);
                            if (start != null) {
                                id = R.id.title;
                                TextView title = ViewBindings.findChildViewById(rootView, id);
                                if (title != null) {
                                    // The cast to RelativeLayout happens only after every lookup
                                    // passes, so a root of another class throws ClassCastException
                                    // even when all children exist.
                                    return new RowSessionMaster2Binding((RelativeLayout) rootView, expander, number, separator, sideBar, start, title);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, with expander and number present but no separator, id is R.id.separator on
        // leaving the block, and side_bar, start and title are never searched.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
