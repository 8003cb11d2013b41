/*
 * Binds a text-block layout whose root is a ContentLayout. It exposes title, subtitle and body
 * texts, a title image, left and right image blocks, a side tag, a barrier and a text container.
 * inflate creates the tree and passes it to bind, which requires all nine children and fails on
 * the first one missing. BlockTextElevatedBinding also calls bind on a nested child, so the view
 * being bound need not be the top of an inflated layout, only a ContentLayout that holds these
 * nine IDs.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.acura.travelhq.R;

import widget.BarrierView;
import o.ContentLayout;
import o.ImageBlockView;
import androidx.viewbinding.ViewBindings;

public final class BlockTextBinding {
  /**
   * Typed as ContentLayout, not RootLayout, so getRootLayout returns a ContentLayout.
   */
  private final ContentLayout rootView;

  public final TextView blockBody;

  public final ImageBlockView blockLeftImage;

  public final ImageBlockView blockRightImage;

  public final TextView blockSubtitle;

  public final TextView blockTitle;

  public final ImageView blockTitleImage;

  /**
   * Declared as a plain View, so the lookup accepts any view type that has this ID.
   */
  public final View colouredSideTag;

  public final BarrierView leftBarrier;

  public final LinearLayout llTexts;

  private BlockTextBinding(ContentLayout rootView, TextView blockBody,
      ImageBlockView blockLeftImage, ImageBlockView blockRightImage, TextView blockSubtitle,
      TextView blockTitle, ImageView blockTitleImage, View colouredSideTag,
      BarrierView leftBarrier, LinearLayout llTexts) {
    this.rootView = rootView;
    this.blockBody = blockBody;
    this.blockLeftImage = blockLeftImage;
    this.blockRightImage = blockRightImage;
    this.blockSubtitle = blockSubtitle;
    this.blockTitle = blockTitle;
    this.blockTitleImage = blockTitleImage;
    this.colouredSideTag = colouredSideTag;
    this.leftBarrier = leftBarrier;
    this.llTexts = llTexts;
  }

  public final ContentLayout getRootLayout() {
    return rootView;
  }

  public final View getRoot() {
    return rootView;
  }

  public static BlockTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root. Attaching to parent, if
    // requested, is a separate step.
    View root = inflater.inflate(2131624004, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockTextBinding bind(View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the first missing child. For
    // example, a layout without block_subtitle fails with id equal to R.id.block_subtitle after
    // the body and both image lookups have succeeded.
    missingId: {
      id = R.id.block_body;
      TextView blockBody = ViewBindings.findChildViewById(rootView, id);
      if (blockBody == null) {
        break missingId;
      }

      id = R.id.block_left_image;
      ImageBlockView blockLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (blockLeftImage == null) {
        break missingId;
      }

      id = R.id.block_right_image;
      ImageBlockView blockRightImage = ViewBindings.findChildViewById(rootView, id);
      if (blockRightImage == null) {
        break missingId;
      }

      id = R.id.block_subtitle;
      TextView blockSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (blockSubtitle == null) {
        break missingId;
      }

      id = R.id.block_title;
      TextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.block_title_image;
      ImageView blockTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (blockTitleImage == null) {
        break missingId;
      }

      id = R.id.coloured_side_tag;
      View colouredSideTag = ViewBindings.findChildViewById(rootView, id);
      if (colouredSideTag == null) {
        break missingId;
      }

      id = R.id.left_barrier;
      BarrierView leftBarrier = ViewBindings.findChildViewById(rootView, id);
      if (leftBarrier == null) {
        break missingId;
      }

      id = R.id.llTexts;
      LinearLayout llTexts = ViewBindings.findChildViewById(rootView, id);
      if (llTexts == null) {
        break missingId;
      }

      // All nine children were found. The root must be a ContentLayout, or this cast throws a
      // ClassCastException.
      return new BlockTextBinding((ContentLayout) rootView, blockBody, blockLeftImage,
          blockRightImage, blockSubtitle, blockTitle, blockTitleImage, colouredSideTag, leftBarrier,
          llTexts);
    }
    // The error message carries the resource name of the missing ID, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
