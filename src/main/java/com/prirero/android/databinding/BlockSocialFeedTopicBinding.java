/*
 * Binds a social-feed topic layout and stores its root and nine required child views in an
 * immutable holder. inflate builds the tree from a layout resource and then hands it to bind. bind
 * searches for the children by ID in the order the fields are declared. If any child is absent,
 * bind stops at that child and throws a NullPointerException that names its resource.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.acura.travelhq.R;

import o.CenterGestureView;
import widget.RootLayout;
import androidx.viewbinding.ViewBindings;

public final class BlockSocialFeedTopicBinding {
  /**
   * Kept as the concrete RootLayout, so getRootLayout can return it without a cast while getRoot
   * returns it as a View.
   */
  private final RootLayout rootView;

  public final TextView btnExpand;

  public final CenterGestureView gCenter;

  public final ImageView ivTopicBanner;

  public final LinearLayout llAttachments;

  public final LinearLayout llLeftActions;

  public final LinearLayout llRightActions;

  public final TextView tvDescription;

  public final TextView tvTime;

  public final TextView tvTitle;

  private BlockSocialFeedTopicBinding(RootLayout rootView, TextView btnExpand,
      CenterGestureView gCenter, ImageView ivTopicBanner, LinearLayout llAttachments,
      LinearLayout llLeftActions, LinearLayout llRightActions, TextView tvDescription,
      TextView tvTime, TextView tvTitle) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.gCenter = gCenter;
    this.ivTopicBanner = ivTopicBanner;
    this.llAttachments = llAttachments;
    this.llLeftActions = llLeftActions;
    this.llRightActions = llRightActions;
    this.tvDescription = tvDescription;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  public final RootLayout getRootLayout() {
    return rootView;
  }

  public final View getRoot() {
    return rootView;
  }

  public static BlockSocialFeedTopicBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockSocialFeedTopicBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout params. The view is attached afterwards, so bind
    // always gets the inflated root itself.
    View root = inflater.inflate(2131624003, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockSocialFeedTopicBinding bind(View rootView) {
    int id;
    // Every break exits with id naming the child that failed. For example, if ivTopicBanner is
    // absent, the btnExpand and gCenter lookups succeed, id stays at R.id.ivTopicBanner, and the
    // error names that resource.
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

      id = R.id.ivTopicBanner;
      ImageView ivTopicBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicBanner == null) {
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

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed. A root that is not a RootLayout throws a
      // ClassCastException at this cast.
      return new BlockSocialFeedTopicBinding((RootLayout) rootView, btnExpand, gCenter, ivTopicBanner,
          llAttachments, llLeftActions, llRightActions, tvDescription, tvTime, tvTitle);
    }
    // Turns the ID into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
