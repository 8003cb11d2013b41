/*
 * Wraps a tree whose root is an ElevatedView and exposes only that root; inflate builds the tree,
 * and bind checks it for null, casts it and builds the binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import o.ElevatedView;

public final class BlockImageElevatedBinding {
  @NonNull
  private final ElevatedView rootView;

  private BlockImageElevatedBinding(@NonNull ElevatedView rootView) {
    this.rootView = rootView;
  }

  public final View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public final ElevatedView getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static BlockImageElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockImageElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches through addView only when asked, so a null parent works only when attachToParent is
    // false.
    View root = inflater.inflate(2131623988, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockImageElevatedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ElevatedView throws ClassCastException here; no child views are
    // required.
    return new BlockImageElevatedBinding((ElevatedView) rootView);
  }
}
