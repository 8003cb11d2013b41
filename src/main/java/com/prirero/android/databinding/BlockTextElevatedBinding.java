/*
 * Binds an elevated text block: a RootLayout with a child whose ID is content. That child is bound
 * as a BlockTextBinding, so the text views are reached through the content field rather than held
 * directly.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.acura.travelhq.R;

import widget.RootLayout;
import androidx.viewbinding.ViewBindings;

public final class BlockTextElevatedBinding {
  private final RootLayout rootView;

  /**
   * Nested binding whose getRoot is the content child, not this class's root.
   */
  public final BlockTextBinding content;

  private BlockTextElevatedBinding(RootLayout rootView, BlockTextBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  public final RootLayout getRootLayout() {
    return rootView;
  }

  public final View getRoot() {
    return rootView;
  }

  public static BlockTextElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockTextElevatedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624005, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockTextElevatedBinding bind(View rootView) {
    int id;
    missingId: {
      // There is only one lookup here, so id is set only on the failure path.
      View content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }
      // Any failure inside the nested bind throws with that binding's own message. The content
      // child must be a ContentLayout that holds all of BlockTextBinding's views.
      BlockTextBinding viewContent = BlockTextBinding.bind(content);
      return new BlockTextElevatedBinding((RootLayout) rootView, viewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
