/*
 * Binds a menu layout that holds a RecyclerView, a ProgressBar and a SwipeRefreshLayout under a
 * FrameLayout root. bind finds the three by id in that order and calls the private constructor
 * only once all of them exist, so the fields are never null. The first missing one is reported by
 * resource name in a NullPointerException.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.acura.travelhq.R;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentSpotmanMenuBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView content;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Found by id like the others; bind does not check where it sits relative to content in the
     * tree.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private FragmentSpotmanMenuBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView content, @NonNull ProgressBar progressBar,
            @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.content = content;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSpotmanMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root is neither attached nor given layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSpotmanMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false; the explicit addView below runs only for a true
        // attachToParent, which then needs a non-null parent.
        View root = inflater.inflate(2131624142, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSpotmanMenuBinding bind(@NonNull View rootView) {
        // Leaving the block means id holds the first required view that is missing.
        int id;
        missingId: {
            id = R.id.content;
            // The view under R.id.content must be a RecyclerView; any other type throws
            // ClassCastException here.
            RecyclerView content = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.content);
            if (content != null) {
                id = R.id.progressBar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);
                if (progressBar != null) {
                    id = R.id.refreshLayout;
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
                    if (refreshLayout != null) {
                        return new FragmentSpotmanMenuBinding((FrameLayout) rootView, content, progressBar,
                                refreshLayout);
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // Example: a layout with content and progressBar but no refreshLayout leaves id at
        // R.id.refreshLayout, so the exception names refreshLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
