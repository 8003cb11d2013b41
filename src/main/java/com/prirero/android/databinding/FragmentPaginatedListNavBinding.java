/*
 * Holds typed references to the views of the fragment_paginated_list_nav layout, whose root is a
 * ContentLayout. It also holds a nested binding for the included no_data_layout. inflate builds
 * the tree and passes its root to bind. bind checks each id in order and throws, naming the first
 * one that is missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.acura.travelhq.R;

import o.ContentLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentPaginatedListNavBinding {
  @NonNull
  private final ContentLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * This field is a nested binding rather than a raw View. bind wraps the found no_data_layout
   * view with NoDataPlaceholderBinding.bind.
   */
  @NonNull
  public final NoDataPlaceholderBinding noDataLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentPaginatedListNavBinding(@NonNull ContentLayout rootView,
      @NonNull RecyclerView list, @NonNull ProgressBar loadingProgressBar,
      @NonNull NoDataPlaceholderBinding noDataLayout, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.list = list;
    this.loadingProgressBar = loadingProgressBar;
    this.noDataLayout = noDataLayout;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public ContentLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaginatedListNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaginatedListNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated view rather than the parent, which bind needs.
    // Attaching is done by hand below when asked, and a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_paginated_list_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaginatedListNavBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error below can name it.
    int id;
    // The lookup order is list, loading_progressBar, no_data_layout, refreshLayout. The first null
    // ends the block with id still naming that view.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      View viewno_data_layout = ViewBindings.findChildViewById(rootView, id);
      if (viewno_data_layout == null) {
        break missingId;
      }
      // The nested bind runs as soon as the included view is found, before refreshLayout is
      // checked.
      NoDataPlaceholderBinding noDataLayout = NoDataPlaceholderBinding.bind(viewno_data_layout);

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded. A root that is not a
      // ContentLayout throws ClassCastException.
      return new FragmentPaginatedListNavBinding((ContentLayout) rootView, list, loadingProgressBar,
          noDataLayout, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
