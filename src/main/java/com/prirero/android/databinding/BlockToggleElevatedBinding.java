/*
 * Wraps an elevated toggle layout and binds only its RootLayout root. No children are looked up,
 * so bind succeeds for any non-null RootLayout.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import widget.RootLayout;

public final class BlockToggleElevatedBinding {
  private final RootLayout rootView;

  private BlockToggleElevatedBinding(RootLayout rootView) {
    this.rootView = rootView;
  }

  public final RootLayout getRootLayout() {
    return rootView;
  }

  public final View getRoot() {
    return rootView;
  }

  public static BlockToggleElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockToggleElevatedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624007, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockToggleElevatedBinding bind(View rootView) {
    // Without this check, casting null would succeed and leave the binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of any other type throws a ClassCastException at this cast.
    return new BlockToggleElevatedBinding((RootLayout) rootView);
  }
}
