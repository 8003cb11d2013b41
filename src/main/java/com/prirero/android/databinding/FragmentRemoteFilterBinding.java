/*
 * Binds the remote-filter layout's views to typed fields. inflate builds the view tree and passes
 * its root to bind, which casts the root and finds each required child by id before creating the
 * holder. The root fills both rootView and filtersCL, so the two are the same object. If any child
 * is missing, bind throws a NullPointerException that names its id, so any holder that exists has
 * every field set.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.acura.travelhq.R;

import o.ContentLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentRemoteFilterBinding {
  @NonNull
  private final ContentLayout rootView;

  @NonNull
  public final ContentLayout filtersCL;

  @NonNull
  public final ExpandableListView filtersList;

  @NonNull
  public final ProgressBar loadingProgressBar;

  private FragmentRemoteFilterBinding(@NonNull ContentLayout rootView,
      @NonNull ContentLayout filtersCL, @NonNull ExpandableListView filtersList,
      @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.filtersCL = filtersCL;
    this.filtersList = filtersList;
    this.loadingProgressBar = loadingProgressBar;
  }

  @NonNull
  public final View getRoot() {
    // getRoot and getRootLayout return the same object; this one only widens the type to View.
    return getRootLayout();
  }

  @NonNull
  public final ContentLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout parameters;
    // when attaching is wanted, the explicit addView below does it, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_remote_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteFilterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The root is cast without a check, so a root that is not a ContentLayout fails here with
      // ClassCastException before any child lookup.
      ContentLayout filtersCL = (ContentLayout) rootView;

      id = R.id.filters_list;
      ExpandableListView filtersList = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (filtersList == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      return new FragmentRemoteFilterBinding((ContentLayout) rootView, filtersCL, filtersList,
          loadingProgressBar);
    }
    // id still holds the value set before the failed lookup. For example, if filters_list is found
    // but loading_progressBar is not, the message carries loading_progressBar's resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
