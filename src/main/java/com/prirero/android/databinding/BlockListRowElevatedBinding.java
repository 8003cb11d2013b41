/*
 * Binds a layout whose root is an ElevatedCardView and which exposes no child views, so the
 * binding holds just that root. inflate creates the view and hands it to bind, which only checks
 * it for null and casts it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import o.ElevatedCardView;

public final class BlockListRowElevatedBinding {
  @NonNull
  private final ElevatedCardView rootView;

  private BlockListRowElevatedBinding(@NonNull ElevatedCardView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ElevatedCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockListRowElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockListRowElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating so that the returned view is the card, not the
    // parent.
    View root = inflater.inflate(2131623993, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockListRowElevatedBinding bind(@NonNull View rootView) {
    // With no child lookups to report on, this check is the only guard, turning a null root into a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new BlockListRowElevatedBinding((ElevatedCardView) rootView);
  }
}
