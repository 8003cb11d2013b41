/*
 * Binds a RefreshLayout-rooted list screen: a RecyclerView, a fast scroller, a button container, a
 * loading ProgressBar, a FrameLayout toolbar and a nested header-filter binding. inflate builds
 * the tree and calls bind, which searches for each child in order, throws a NullPointerException
 * naming the first missing ID, and otherwise builds the instance. The root serves twice, as
 * rootView and as swipeRefreshLayout, and the header filter views are reached through a second
 * binding object bound to one child view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.acura.travelhq.R;

import o.ButtonContainer;
import o.FastScroller;
import o.RefreshLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentListNavBinding {

    public final ButtonContainer buttonContainer;

    public final FastScroller fastScroller;

    /**
     * A whole binding rather than a view, built by HeaderFiltersBinding.bind from the container
     * found under R.id.header_filters_container.
     */
    public final HeaderFiltersBinding headerFiltersContainer;

    public final RecyclerView list;

    public final ProgressBar loadingProgressBar;

    private final RefreshLayout rootView;

    /**
     * Same object as rootView; taken from the root, not searched for.
     */
    public final RefreshLayout swipeRefreshLayout;

    public final FrameLayout toolbar;

    private FragmentListNavBinding(RefreshLayout rootView, ButtonContainer buttonContainer,
            FastScroller fastScroller, HeaderFiltersBinding headerFiltersContainer,
            RecyclerView list, ProgressBar loadingProgressBar, RefreshLayout swipeRefreshLayout,
            FrameLayout toolbar) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.fastScroller = fastScroller;
        this.headerFiltersContainer = headerFiltersContainer;
        this.list = list;
        this.loadingProgressBar = loadingProgressBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    public static FragmentListNavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentListNavBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attaching happens by addView only when attachToParent is true; parent must then be
        // non-null.
        View root = ((View)inflater.inflate(2131624115, parent, false));
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentListNavBinding bind(View rootView) {
                            int id;
                            missingId: {
                                id = R.id.button_container;
                                ButtonContainer buttonContainer = ViewBindings.findChildViewById(rootView, R.id.button_container);
                                if (buttonContainer == null) {
                                    break missingId;
                                }
                                id = R.id.fast_scroller;
                                FastScroller fastScroller = ViewBindings.findChildViewById(rootView, R.id.fast_scroller);
                                if (fastScroller == null) {
                                    break missingId;
                                }
                                id = R.id.header_filters_container;
                                // Found as a plain View because it serves only as the input to the
                                // nested bind below.
                                View _headerFiltersContainer = ViewBindings.findChildViewById(rootView, R.id.header_filters_container);
                                if (_headerFiltersContainer == null) {
                                    break missingId;
                                }
                                // Runs only once the container exists; any exception from the
                                // nested bind is not caught here and passes straight to the
                                // caller.
                                HeaderFiltersBinding headerFiltersContainer = HeaderFiltersBinding.bind(_headerFiltersContainer);

                                id = R.id.list;
                                RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.list);
                                if (list == null) {
                                    break missingId;
                                }
                                id = R.id.loading_progressBar;
                                ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, R.id.loading_progressBar);
                                if (loadingProgressBar == null) {
                                    break missingId;
                                }
                                // Cast without a lookup and placed before the toolbar search, so a
                                // wrong root type throws ClassCastException even if toolbar is
                                // missing.
                                RefreshLayout swipeRefreshLayout = ((RefreshLayout)rootView);
                                id = R.id.toolbar;
                                FrameLayout toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                if (toolbar == null) {
                                    break missingId;
                                }

                                // swipeRefreshLayout fills both the root and the swipe-refresh
                                // parameter, so the two fields always hold the same object.
                                return new FragmentListNavBinding(swipeRefreshLayout,
                                buttonContainer, fastScroller, headerFiltersContainer, list,
                                loadingProgressBar, swipeRefreshLayout, toolbar);
                            }
                            // id holds the last ID searched, e.g. R.id.list when the RecyclerView
                            // is absent, since button_container, fast_scroller and
                            // header_filters_container were found before it.
                            String resourceName = rootView.getResources().getResourceName(id);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
}

    public final View getRoot() {
        return ((View)getRootView());
    }

    public final RefreshLayout getRootView() {
        return rootView;
    }
}
