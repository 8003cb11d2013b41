/*
 * Binds a tree whose root is a RelativeLayout and exposes that root under a second name, along
 * with a Button, a TextView and a LinearLayout found by ID. inflate builds the tree and passes it
 * to bind. bind casts the root first, then looks up the three children in order and throws on the
 * first one missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class BlockListBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView; bind uses the cast root for both.
   */
  @NonNull
  public final RelativeLayout blockListContainer;

  @NonNull
  public final Button blockRightButton;

  @NonNull
  public final TextView blockTitle;

  @NonNull
  public final LinearLayout listRowBlocksContainer;

  private BlockListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout blockListContainer, @NonNull Button blockRightButton,
      @NonNull TextView blockTitle, @NonNull LinearLayout listRowBlocksContainer) {
    this.rootView = rootView;
    this.blockListContainer = blockListContainer;
    this.blockRightButton = blockRightButton;
    this.blockTitle = blockTitle;
    this.listRowBlocksContainer = listRowBlocksContainer;
  }

  public final View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public final RelativeLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static BlockListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131623989, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // before any missing-child check.
      RelativeLayout blockListContainer = (RelativeLayout) rootView;

      // id is set ahead of each lookup so the error path can name the view that was not found, for
      // example R.id.block_title when the button exists but the title does not.
      id = R.id.block_right_button;
      Button blockRightButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (blockRightButton == null) {
        break missingId;
      }

      id = R.id.block_title;
      TextView blockTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.list_row_blocks_container;
      LinearLayout listRowBlocksContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listRowBlocksContainer == null) {
        break missingId;
      }

      // The cast root fills both the root and the blockListContainer parameters.
      return new BlockListBinding(blockListContainer, blockListContainer, blockRightButton,
          blockTitle, listRowBlocksContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
