/*
 * Holds typed references to a ZoomImageView and a Toolbar that sit under a ContentLayout root.
 * inflate creates the tree and passes it to bind, which checks imagePreview first and toolbar
 * second and throws a NullPointerException naming the first one missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.acura.travelhq.R;

import o.ContentLayout;
import androidx.viewbinding.ViewBindings;
import o.ZoomImageView;

public final class FragmentImageFullscreenBinding {

    public final ZoomImageView imagePreview;

    private final ContentLayout rootView;

    public final Toolbar toolbar;

    private FragmentImageFullscreenBinding(ContentLayout rootView, ZoomImageView imagePreview,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.imagePreview = imagePreview;
        this.toolbar = toolbar;
    }

    public static FragmentImageFullscreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentImageFullscreenBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attaches to parent through a separate addView only when requested; parent may be null
        // only when attachToParent is false.
        View root = ((View)inflater.inflate(2131624113, parent, false));
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentImageFullscreenBinding bind(View rootView) {
                    int id;
                    missingId: {
                        // Set before each search so the exception after the block reports the view
                        // that was not found; when both views are present, id is never read.
                        id = R.id.imagePreview;
                        ZoomImageView imagePreview = ViewBindings.findChildViewById(rootView, R.id.imagePreview);
                        if (imagePreview == null) {
                            break missingId;
                        }
                        id = R.id.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                        if (toolbar == null) {
                            break missingId;
                        }

                        // The root cast happens after both lookups, so a root that is not a
                        // ContentLayout fails with ClassCastException only when both children
                        // exist.
                        return new FragmentImageFullscreenBinding(((ContentLayout)rootView),
                        imagePreview, toolbar);
                    }
                    String resourceName = rootView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
}

    public final View getRoot() {
        return ((View)getRootView());
    }

    public final ContentLayout getRootView() {
        return rootView;
    }
}
