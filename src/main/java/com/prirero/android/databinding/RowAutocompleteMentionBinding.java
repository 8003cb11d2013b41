/*
 * Binds the views of one mention suggestion row, an avatar and a name, under a RelativeLayout
 * root. inflate creates the row from a layout resource and hands it to bind, which finds both
 * children by id and throws naming the first one missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.acura.travelhq.R;

import o.ImageBlockView;
import androidx.viewbinding.ViewBindings;

public final class RowAutocompleteMentionBinding {
  private final RelativeLayout rootView;

  public final ImageBlockView ivAvatar;

  public final TextView tvName;

  private RowAutocompleteMentionBinding(RelativeLayout rootView, ImageBlockView ivAvatar,
      TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RowAutocompleteMentionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowAutocompleteMentionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. false stops the inflater
    // from attaching the row, and addView attaches it when asked, so parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(2131624360, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowAutocompleteMentionBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // ivAvatar is checked before tvName, so if both are absent the message names ivAvatar.
    missingId: {
      id = R.id.ivAvatar;
      ImageBlockView ivAvatar = (ImageBlockView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast runs only after both lookups pass; a root that is not a RelativeLayout
      // throws ClassCastException.
      return new RowAutocompleteMentionBinding((RelativeLayout) rootView, ivAvatar, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
