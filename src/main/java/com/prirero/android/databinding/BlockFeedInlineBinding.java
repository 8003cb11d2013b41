/*
 * Holds typed references to the views of the block_feed_inline layout, whose root is a
 * ContentLayout. inflate builds the tree and hands it to bind. bind looks up nine children by ID
 * in a fixed order and only then calls the private constructor, so a binding either has every
 * field set or is never created. No field refers to the root itself, which is reachable only
 * through getRoot.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.acura.travelhq.R;

import o.ContentLayout;
import o.ImageBlockView;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("ALL")
public final class BlockFeedInlineBinding {
  @NonNull
  private final ContentLayout rootView;

  @Nullable
  public final ImageView ivCommentImage;

  @Nullable
  public final ImageBlockView ivProfile;

  @Nullable
  public final LinearLayout llActions;

  @Nullable
  public final LinearLayout llInnerBlocks;

  @Nullable
  public final ImageView playFullScreenVideo;

  @Nullable
  public final ContentLayout rlImage;

  @Nullable
  public final TextView tvComment;

  @Nullable
  public final TextView tvName;

  @Nullable
  public final TextView tvTime;

  /**
   * Private, and bind is the only caller; it passes views that bind has already checked for null.
   */
  private BlockFeedInlineBinding(@NonNull ContentLayout rootView, @Nullable ImageView ivCommentImage,
      @Nullable ImageBlockView ivProfile, @Nullable LinearLayout llActions,
      @Nullable LinearLayout llInnerBlocks, @Nullable ImageView playFullScreenVideo,
      @Nullable ContentLayout rlImage, @Nullable TextView tvComment, @Nullable TextView tvName,
      @Nullable TextView tvTime) {
    this.rootView = rootView;
    this.ivCommentImage = ivCommentImage;
    this.ivProfile = ivProfile;
    this.llActions = llActions;
    this.llInnerBlocks = llInnerBlocks;
    this.playFullScreenVideo = playFullScreenVideo;
    this.rlImage = rlImage;
    this.tvComment = tvComment;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @NonNull
  public ContentLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockFeedInlineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockFeedInlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params. Attaching happens through addView, which
    // throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.block_feed_inline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockFeedInlineBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivCommentImage;
      ImageView ivCommentImage = ViewBindings.findChildViewById(rootView, R.id.ivCommentImage);
      if (ivCommentImage != null) {
        id = R.id.ivProfile;
        ImageBlockView ivProfile = ViewBindings.findChildViewById(rootView, R.id.ivProfile);
        if (ivProfile != null) {
          id = R.id.llActions;
          LinearLayout llActions = ViewBindings.findChildViewById(rootView, R.id.llActions);
          if (llActions != null) {
            id = R.id.llInnerBlocks;
            LinearLayout llInnerBlocks = ViewBindings.findChildViewById(rootView, R.id.llInnerBlocks);
            if (llInnerBlocks != null) {
              id = R.id.playFullScreenVideo;
              ImageView playFullScreenVideo = ViewBindings.findChildViewById(rootView, R.id.playFullScreenVideo);
              if (playFullScreenVideo != null) {
                id = R.id.rlImage;
                ContentLayout rlImage = ViewBindings.findChildViewById(rootView, R.id.rlImage);
                if (rlImage != null) {
                  id = R.id.tvComment;
                  TextView tvComment = ViewBindings.findChildViewById(rootView, R.id.tvComment);
                  if (tvComment != null) {
                    id = R.id.tvName;
                    TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
                    if (tvName != null) {
                      id = R.id.tvTime;
                      TextView tvTime = ViewBindings.findChildViewById(rootView, R.id.tvTime);
                      if (tvTime != null) {
                        return new BlockFeedInlineBinding((ContentLayout) rootView, ivCommentImage,
                            ivProfile, llActions, llInnerBlocks, playFullScreenVideo, rlImage,
                            tvComment, tvName, tvTime);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only after a null lookup. getResourceName expands the last assigned ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller never gets a partial binding; a mismatch between the layout and the listed IDs
    // fails here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
