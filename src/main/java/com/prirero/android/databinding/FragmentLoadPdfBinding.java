/*
 * Binds a layout whose root is a LoadingLayout and whose only required child is a ProgressBar;
 * inflate creates the tree and defers to bind, which throws a NullPointerException with the
 * resource name of R.id.progressBar if that child is missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.acura.travelhq.R;

import o.LoadingLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentLoadPdfBinding {

    private final LoadingLayout rootView;

    public final ProgressBar progressBar;

    private FragmentLoadPdfBinding(LoadingLayout rootView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    public static FragmentLoadPdfBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLoadPdfBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attaching happens here by addView, only when attachToParent is true, which then needs a
        // non-null parent.
        View root = ((View)inflater.inflate(2131624117, parent, false));
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentLoadPdfBinding bind(View rootView) {
                        int id;
                        // With a single lookup, id can only hold R.id.progressBar when the block
                        // is left by break.
                        missingId: {
                            id = R.id.progressBar;
                            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
                            if (progressBar == null) {
                                break missingId;
                            }

                            // Throws ClassCastException if the root is not a LoadingLayout.
                            return new FragmentLoadPdfBinding(((LoadingLayout)rootView), progressBar
                        );
                        }
                        String resourceName = rootView.getResources().getResourceName(id);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
}

    /**
     * Same object as getRootView, widened to View.
     */
    public final View getRoot() {
        return ((View)getRootView());
    }

    public final LoadingLayout getRootView() {
        return rootView;
    }
}
