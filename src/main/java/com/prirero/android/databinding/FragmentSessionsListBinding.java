/*
 * Binds a sessions list layout whose root FrameLayout also serves as the container field. Next to
 * it sit an expandable list, a progress bar and a nested placeholder binding. bind takes the
 * container straight from the root, so only three children can be missing: list,
 * loading_progressBar and no_data_placeholder_layout, checked in that order. The placeholder view
 * is wrapped through NoDataPlaceholderBinding.bind just before the constructor runs.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentSessionsListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same object as rootView; bind fills both fields from the one root argument.
     */
    @NonNull
    public final FrameLayout containerWithPlaceholder;

    @NonNull
    public final ExpandableListView list;

    @NonNull
    public final ProgressBar loadingProgressBar;

    /**
     * Nested binding over the no_data_placeholder_layout view, built only after the list and the
     * progress bar were found.
     */
    @NonNull
    public final NoDataPlaceholderBinding noDataPlaceholderLayout;

    private FragmentSessionsListBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout containerWithPlaceholder, @NonNull ExpandableListView list,
            @NonNull ProgressBar loadingProgressBar,
            @NonNull NoDataPlaceholderBinding noDataPlaceholderLayout) {
        this.rootView = rootView;
        this.containerWithPlaceholder = containerWithPlaceholder;
        this.list = list;
        this.loadingProgressBar = loadingProgressBar;
        this.noDataPlaceholderLayout = noDataPlaceholderLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSessionsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSessionsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then attached by hand, so a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(2131624139, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSessionsListBinding bind(@NonNull View rootView) {
        // Leaving the block means id holds the first required view that is missing.
        int id;
        missingId: {
            // Taken from the root rather than looked up, because findChildViewById only searches
            // below the root. This step cannot report a missing view, so no id is set for it.
            FrameLayout containerWithPlaceholder = (FrameLayout) rootView;
            id = R.id.list;
            ExpandableListView list = (ExpandableListView) ViewBindings.findChildViewById(rootView, R.id.list);
            if (list != null) {
                // Example: with list present but the progress bar absent, the break leaves id at
                // R.id.loading_progressBar, and the message names that id.
                id = R.id.loading_progressBar;
                ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.loading_progressBar);
                if (loadingProgressBar != null) {
                    id = R.id.no_data_placeholder_layout;
                    View noDataPlaceholderLayout = ViewBindings.findChildViewById(rootView, R.id.no_data_placeholder_layout);
                    if (noDataPlaceholderLayout != null) {
                        // Built last, right before construction, so no lookup can still fail after
                        // the nested binding exists.
                        NoDataPlaceholderBinding binding_noDataPlaceholderLayout = NoDataPlaceholderBinding.bind(noDataPlaceholderLayout);
                        return new FragmentSessionsListBinding((FrameLayout) rootView,
                                containerWithPlaceholder, list, loadingProgressBar, binding_noDataPlaceholderLayout);
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
