/*
 * Wraps a view tree whose root is a ContentLayout, exposing an ExpandableListView and a loading
 * ProgressBar found beneath it. inflate creates the tree and defers to bind, which fails with a
 * NullPointerException naming the first required child ID it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.acura.travelhq.R;

import o.ContentLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentFilterBinding {

    /**
     * Same object as rootView; bind takes it from the root instead of searching for it, so it has
     * no ID check.
     */
    public final ContentLayout filtersCL;

    public final ExpandableListView filtersList;

    public final ProgressBar loadingProgressBar;

    private final ContentLayout rootView;

    private FragmentFilterBinding(ContentLayout rootView, ContentLayout filtersCL,
            ExpandableListView filtersList, ProgressBar loadingProgressBar) {
        this.rootView = rootView;
        this.filtersCL = filtersCL;
        this.filtersList = filtersList;
        this.loadingProgressBar = loadingProgressBar;
    }

    public static FragmentFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFilterBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The view is added to parent only after inflation and only when attachToParent is true,
        // which then needs a non-null parent.
        View root = ((View)inflater.inflate(2131624112, parent, false));
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentFilterBinding bind(View rootView) {
        int id;
                        missingId: {
                        // Cast before any lookup, so a root of another type throws
                        // ClassCastException rather than the missing-view error.
                        ContentLayout filtersCL = (ContentLayout)rootView;
            id = R.id.filters_list;
            ExpandableListView filtersList = ViewBindings.findChildViewById(rootView, R.id.filters_list);
            if (filtersList == null) {
                break missingId;
            }
            id = R.id.loading_progressBar;
            ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, R.id.loading_progressBar);
            if (loadingProgressBar == null) {
                break missingId;
            }

            return new FragmentFilterBinding(((ContentLayout)rootView), filtersCL,
                    filtersList, loadingProgressBar);
            }
        // Reached only by a break; id then holds the ID whose lookup returned null, which is
        // turned into its resource name for the message.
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
