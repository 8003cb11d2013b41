/*
 * Wraps the block_feed_comment_elevated layout, whose root is a CommentRootView. No child views
 * are bound, so the binding exposes only that root through getRoot. Both inflate overloads build
 * the view and then go through bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.acura.travelhq.R;

import o.CommentRootView;

@SuppressWarnings("ALL")
public final class BlockFeedCommentElevatedBinding {
  @NonNull
  private final CommentRootView rootView;

  private BlockFeedCommentElevatedBinding(@NonNull CommentRootView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public CommentRootView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockFeedCommentElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockFeedCommentElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and addView does the attaching, so bind always gets the inflated
    // root and not the parent.
    View root = inflater.inflate(R.layout.block_feed_comment_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockFeedCommentElevatedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the view passed in is not a CommentRootView.
    return new BlockFeedCommentElevatedBinding((CommentRootView) rootView);
  }
}
