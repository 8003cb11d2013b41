/*
 * Binds a session row rooted in a LinearLayout to an expander image, an arrow image, a separator
 * view and start and title text views. The inflate overloads build the row and pass it to bind,
 * the only place that creates instances. bind checks the five children in order and constructs the
 * object only when all of them exist.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowSessionMasterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView expander;

    @NonNull
    public final ImageView imageArrow;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView start;

    @NonNull
    public final TextView title;

    private RowSessionMasterBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView expander, @NonNull final ImageView imageArrow, @NonNull final View separator, @NonNull final TextView start, @NonNull final TextView title) {
        this.rootView = rootView;
        this.expander = expander;
        this.imageArrow = imageArrow;
        this.separator = separator;
        this.start = start;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root as a LinearLayout, narrowing the View type declared by ViewBinding so
        // callers need no cast.
        return rootView;
    }

    @NonNull
    public static RowSessionMasterBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSessionMasterBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The row is inflated detached so the inflater returns it rather than the parent. It is
        // then added to parent separately, which requires parent to be non-null whenever
        // attachToParent is true.
        final View root = inflater.inflate(2131624382, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSessionMasterBinding bind(@NonNull final View rootView) {
        // Looks up each required child in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            id = R.id.expander;
            ImageView expander = ViewBindings.findChildViewById(rootView, id);
            if (expander != null) {
                id = R.id.image_arrow;
                ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
                if (imageArrow != null) {
                    id = R.id.separator;
                    // Declared as View, so the separator may be of any view class; the only check
                    // is that a child with this id exists.
                    View separator = ViewBindings.findChildViewById(rootView, id);
                    if (separator != null) {
                        id = R.id.start;
                        TextView start = ViewBindings.findChildViewById(rootView, id);
                        if (start != null) {
                            id = R.id.title;
                            TextView title = ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                return new RowSessionMasterBinding((LinearLayout) rootView, expander, imageArrow, separator, start, title);
                            }
                        }
                    }
                }
            }
        }
        // Execution gets here only from a failed check, and id then names that child. If every
        // child but title is found, id is R.id.title and the exception message carries its
        // resource name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
