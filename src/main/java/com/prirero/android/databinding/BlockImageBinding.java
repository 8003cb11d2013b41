/*
 * Binds a tree whose root is a RelativeLayout and which holds an ImageBlockView and a TextView
 * found by ID. inflate produces the tree, bind checks both lookups in order, and the private
 * constructor stores them with the root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.acura.travelhq.R;

import o.ImageBlockView;
import androidx.viewbinding.ViewBindings;

public final class BlockImageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageBlockView blockImage;

  @NonNull
  public final TextView blockTitle;

  private BlockImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageBlockView blockImage,
      @NonNull TextView blockTitle) {
    this.rootView = rootView;
    this.blockImage = blockImage;
    this.blockTitle = blockTitle;
  }

  public final View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public final RelativeLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static BlockImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params, and the later
    // addView is the only step that attaches.
    View root = inflater.inflate(2131623987, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If block_image is missing, the block exits with id still set to R.id.block_image, and
      // block_title is never looked up.
      id = R.id.block_image;
      ImageBlockView blockImage = (ImageBlockView) ViewBindings.findChildViewById(rootView, id);
      if (blockImage == null) {
        break missingId;
      }

      id = R.id.block_title;
      TextView blockTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      // The root cast happens last, after both required children were found.
      return new BlockImageBinding((RelativeLayout) rootView, blockImage, blockTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
