/*
 * Turns an inflated view tree into one object that holds typed, final references to its parts. The
 * one-argument inflate calls the three-argument inflate, which inflates a fixed layout, adds it to
 * a parent if asked and hands the root to bind. bind looks up nineteen descendants by ID in a
 * fixed order and casts the root itself to ContentLayout. It passes all of them to the private
 * constructor, after which nothing changes. The first absent view stops binding with a
 * NullPointerException that names its ID.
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
import androidx.constraintlayout.widget.Guideline;
import com.google.android.exoplayer2.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

public final class BlockFeedTopicBinding {
  @NonNull
  public final TextView btnExpand;

  @NonNull
  public final View footerBlockLineSeparator;

  @NonNull
  public final Guideline gCenter;

  @NonNull
  public final ImageView ivContextualMenu;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivSupplementary;

  @NonNull
  public final LinearLayout llAttachments;

  @NonNull
  public final LinearLayout llFooterBlock;

  @NonNull
  public final LinearLayout llInnerBlocks;

  @NonNull
  public final LinearLayout llLeftActions;

  @NonNull
  public final LinearLayout llModeratorFooter;

  @NonNull
  public final LinearLayout llRightActions;

  @NonNull
  public final View moderatorBarBlockLineSeparator;

  @NonNull
  public final PlayerView pvVideo;

  /**
   * Typed as ContentLayout, and bind casts the found child, so a layout that gives this ID another
   * view type fails with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final ContentLayout rlImage;

  @NonNull
  public final TextView tvDescription;

  /**
   * The same object as rootView: bind stores the cast root here instead of looking up a child.
   */
  @NonNull
  public final ContentLayout tvMainLayout;

  @NonNull
  public final TextView tvSupplementary;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives only views that bind has already found to be non-null, and copies each reference into
   * its field without further checks.
   */
  private BlockFeedTopicBinding(@NonNull ContentLayout rootView, @NonNull TextView btnExpand,
      @NonNull View footerBlockLineSeparator, @NonNull Guideline gCenter,
      @NonNull ImageView ivContextualMenu, @NonNull ImageView ivImage, @NonNull ImageView ivSupplementary,
      @NonNull LinearLayout llAttachments, @NonNull LinearLayout llFooterBlock,
      @NonNull LinearLayout llInnerBlocks, @NonNull LinearLayout llLeftActions,
      @NonNull LinearLayout llModeratorFooter, @NonNull LinearLayout llRightActions,
      @NonNull View moderatorBarBlockLineSeparator, @NonNull PlayerView pvVideo,
      @NonNull ContentLayout rlImage, @NonNull TextView tvDescription,
      @NonNull ContentLayout tvMainLayout, @NonNull TextView tvSupplementary,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.footerBlockLineSeparator = footerBlockLineSeparator;
    this.gCenter = gCenter;
    this.ivContextualMenu = ivContextualMenu;
    this.ivImage = ivImage;
    this.ivSupplementary = ivSupplementary;
    this.llAttachments = llAttachments;
    this.llFooterBlock = llFooterBlock;
    this.llInnerBlocks = llInnerBlocks;
    this.llLeftActions = llLeftActions;
    this.llModeratorFooter = llModeratorFooter;
    this.llRightActions = llRightActions;
    this.moderatorBarBlockLineSeparator = moderatorBarBlockLineSeparator;
    this.pvVideo = pvVideo;
    this.rlImage = rlImage;
    this.tvDescription = tvDescription;
    this.tvMainLayout = tvMainLayout;
    this.tvSupplementary = tvSupplementary;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  private final ContentLayout rootView;

  /**
   * Gives callers that need only the generic type the same root that getTypedRoot returns.
   */
  public final View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public final ContentLayout getTypedRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is left detached.
   */
  @NonNull
  public static BlockFeedTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, or the addView call fails.
   */
  @NonNull
  public static BlockFeedTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the inflater build layout params from the parent without
    // attaching, so the root is added at most once, by the explicit addView below.
    View root = inflater.inflate(2131623983, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockFeedTopicBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the code after the labeled block knows which view
    // was missing.
    int id;
    missingId: {
      // Each ID is set before its lookup, so a break leaves id at the failing one. For example, if
      // btnExpand is found but footerBlockLineSeparator is not, id equals
      // R.id.footerBlockLineSeparator when the block exits.
      id = R.id.btnExpand;
      TextView btnExpand = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.footerBlockLineSeparator;
      View footerBlockLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (footerBlockLineSeparator == null) {
        break missingId;
      }

      id = R.id.gCenter;
      Guideline gCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.ivContextualMenu;
      ImageView ivContextualMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivContextualMenu == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivSupplementary;
      ImageView ivSupplementary = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSupplementary == null) {
        break missingId;
      }

      id = R.id.llAttachments;
      LinearLayout llAttachments = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAttachments == null) {
        break missingId;
      }

      id = R.id.llFooterBlock;
      LinearLayout llFooterBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFooterBlock == null) {
        break missingId;
      }

      id = R.id.llInnerBlocks;
      LinearLayout llInnerBlocks = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInnerBlocks == null) {
        break missingId;
      }

      id = R.id.llLeftActions;
      LinearLayout llLeftActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLeftActions == null) {
        break missingId;
      }

      id = R.id.llModeratorFooter;
      LinearLayout llModeratorFooter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llModeratorFooter == null) {
        break missingId;
      }

      id = R.id.llRightActions;
      LinearLayout llRightActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRightActions == null) {
        break missingId;
      }

      id = R.id.moderatorBarBlockLineSeparator;
      View moderatorBarBlockLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (moderatorBarBlockLineSeparator == null) {
        break missingId;
      }

      id = R.id.pvVideo;
      PlayerView pvVideo = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (pvVideo == null) {
        break missingId;
      }

      id = R.id.rlImage;
      ContentLayout rlImage = (ContentLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast, which throws ClassCastException if the inflated
      // root is not a ContentLayout.
      ContentLayout tvMainLayout = (ContentLayout) rootView;

      id = R.id.tvSupplementary;
      TextView tvSupplementary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSupplementary == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; tvMainLayout is passed twice, once as the root
      // and once as its own field.
      return new BlockFeedTopicBinding(tvMainLayout, btnExpand,
          footerBlockLineSeparator, gCenter, ivContextualMenu, ivImage, ivSupplementary,
          llAttachments, llFooterBlock, llInnerBlocks, llLeftActions, llModeratorFooter,
          llRightActions, moderatorBarBlockLineSeparator, pvVideo, rlImage, tvDescription,
          tvMainLayout, tvSupplementary, tvTime, tvTitle);
    }
    // Turns the numeric ID left by the failed lookup into its resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers that want to handle a missing view
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
