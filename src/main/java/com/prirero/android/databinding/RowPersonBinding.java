/*
 * Binds a person row, rooted in a ContentLayout, to an ImageBlockView, an arrow image, three text
 * views and a container reference. The inflate overloads create the row from its layout and pass
 * it to bind, which checks the children in declaration order and builds the instance in one step.
 * The container field is not a separate child: bind points it at the root itself, so it and
 * getRoot return the same object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.acura.travelhq.R;

import o.ContentLayout;
import o.ImageBlockView;
import androidx.viewbinding.ViewBindings;

public final class RowPersonBinding implements ViewBinding {
    @NonNull
    private final ContentLayout rootView;

    @NonNull
    public final ImageBlockView image;

    @NonNull
    public final ImageView imageArrow;

    @NonNull
    public final TextView position;

    @NonNull
    public final ContentLayout rowPersonContainer;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private RowPersonBinding(@NonNull final ContentLayout rootView, @NonNull final ImageBlockView image, @NonNull final ImageView imageArrow, @NonNull final TextView position, @NonNull final ContentLayout rowPersonContainer, @NonNull final TextView subtitle, @NonNull final TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.imageArrow = imageArrow;
        this.position = position;
        this.rowPersonContainer = rowPersonContainer;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ContentLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowPersonBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowPersonBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Attaching is left off during inflation so that the row, not the parent, is returned and
        // handed to bind. When attachToParent is set, parent must not be null because addView is
        // called on it.
        final View root = inflater.inflate(2131624380, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowPersonBinding bind(@NonNull final View rootView) {
        // Looks up each required child in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            id = R.id.image;
            // findChildViewById is generic, so this assignment casts to ImageBlockView. A child
            // with this id but another class throws ClassCastException here instead of reaching
            // the missing-view error.
            ImageBlockView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = R.id.image_arrow;
                ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
                if (imageArrow != null) {
                    id = R.id.position;
                    TextView position = ViewBindings.findChildViewById(rootView, id);
                    if (position != null) {
                        // The container comes from casting the root, not from a lookup, so id is
                        // left unchanged and the container can never be the one reported missing.
                        final ContentLayout rowPersonContainer = (ContentLayout) rootView;
                        id = R.id.subtitle;
                        TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                        if (subtitle != null) {
                            id = R.id.title;
                            TextView title = ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                return new RowPersonBinding((ContentLayout) rootView, image, imageArrow, position, rowPersonContainer, subtitle, title);
                            }
                        }
                    }
                }
            }
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
