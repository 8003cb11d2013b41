/*
 * Inflates or wraps a social-feed comment layout and keeps typed references to its root and eleven
 * named child views. inflate builds the view tree and passes it to bind; bind can also be called
 * directly on a tree that was inflated elsewhere. bind looks up each child by resource ID in a
 * fixed order and stops at the first one it cannot find. Every field is final and set once in the
 * private constructor, so a returned instance never holds a null view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.acura.travelhq.R;

import o.CenterGestureView;
import widget.CommentImageView;
import o.ImageBlockView;
import widget.RootLayout;
import androidx.viewbinding.ViewBindings;

public final class BlockSocialFeedCommentBinding {
  /**
   * Kept as the concrete RootLayout. The two getters below return it either with that type or
   * widened to View.
   */
  private final RootLayout rootView;

  public final TextView btnExpand;

  public final CenterGestureView gCenter;

  public final CommentImageView ivCommentImage;

  public final ImageBlockView ivProfile;

  public final LinearLayout llAttachments;

  public final LinearLayout llLeftActions;

  public final LinearLayout llRightActions;

  public final TextView tvComment;

  public final TextView tvInfo;

  public final TextView tvName;

  public final TextView tvTime;

  private BlockSocialFeedCommentBinding(RootLayout rootView, TextView btnExpand,
      CenterGestureView gCenter, CommentImageView ivCommentImage, ImageBlockView ivProfile,
      LinearLayout llAttachments, LinearLayout llLeftActions, LinearLayout llRightActions,
      TextView tvComment, TextView tvInfo, TextView tvName, TextView tvTime) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.gCenter = gCenter;
    this.ivCommentImage = ivCommentImage;
    this.ivProfile = ivProfile;
    this.llAttachments = llAttachments;
    this.llLeftActions = llLeftActions;
    this.llRightActions = llRightActions;
    this.tvComment = tvComment;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  /**
   * Returns the same object as getRoot, but without widening it to View, so callers can use
   * RootLayout members without a cast.
   */
  public final RootLayout getRootLayout() {
    return rootView;
  }

  public final View getRoot() {
    return rootView;
  }

  public static BlockSocialFeedCommentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockSocialFeedCommentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that match it. Attaching
    // is done separately so that bind always receives the inflated root, not the parent.
    View root = inflater.inflate(2131624002, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockSocialFeedCommentBinding bind(View rootView) {
    int id;
    // id holds the ID being looked up at each step. Any break leaves the block with id still
    // naming the first missing child. For example, if btnExpand is found but gCenter is not, id
    // equals R.id.gCenter when the break fires, and the later views are never searched.
    missingId: {
      id = R.id.btnExpand;
      TextView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.gCenter;
      CenterGestureView gCenter = ViewBindings.findChildViewById(rootView, id);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.ivCommentImage;
      CommentImageView ivCommentImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentImage == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageBlockView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.llAttachments;
      LinearLayout llAttachments = ViewBindings.findChildViewById(rootView, id);
      if (llAttachments == null) {
        break missingId;
      }

      id = R.id.llLeftActions;
      LinearLayout llLeftActions = ViewBindings.findChildViewById(rootView, id);
      if (llLeftActions == null) {
        break missingId;
      }

      id = R.id.llRightActions;
      LinearLayout llRightActions = ViewBindings.findChildViewById(rootView, id);
      if (llRightActions == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast requires the view passed to bind to
      // be a RootLayout; any other type throws a ClassCastException here.
      return new BlockSocialFeedCommentBinding((RootLayout) rootView, btnExpand, gCenter,
          ivCommentImage, ivProfile, llAttachments, llLeftActions, llRightActions, tvComment,
          tvInfo, tvName, tvTime);
    }
    // Resolves the numeric ID to its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
