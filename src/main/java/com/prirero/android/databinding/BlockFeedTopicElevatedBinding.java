/*
 * Wraps an inflated tree whose root is an ElevatedView and looks up no children; inflate hands the
 * root to bind, which only checks it for null and casts it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import o.ElevatedView;

public final class BlockFeedTopicElevatedBinding {
  @NonNull
  private final ElevatedView rootView;

  private BlockFeedTopicElevatedBinding(@NonNull ElevatedView rootView) {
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
  public static BlockFeedTopicElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockFeedTopicElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterward only on request; a true flag with a
    // null parent makes addView fail.
    View root = inflater.inflate(2131623984, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockFeedTopicElevatedBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check, so a null root fails here rather than at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockFeedTopicElevatedBinding((ElevatedView) rootView);
  }
}
