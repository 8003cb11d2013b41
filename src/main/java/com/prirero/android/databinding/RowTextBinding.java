/*
 * Wraps a plain text row: a RelativeLayout root holding an arrow image and a title. inflate builds
 * the view and defers to bind, which requires both children and returns a holder with final
 * fields.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowTextBinding {
  private final RelativeLayout rootView;

  public final ImageView imageArrow;

  public final TextView title;

  private RowTextBinding(RelativeLayout rootView, ImageView imageArrow, TextView title) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.title = title;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RowTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the row is added at the end of parent's children with the params
   * inflation gave it.
   */
  public static RowTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131624394, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowTextBinding bind(View rootView) {
    // Arrow is checked before title; with both missing, the exception names the arrow id.
    ImageView imageArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_arrow);
    if (imageArrow == null) {
      String missingId = rootView.getResources().getResourceName(R.id.image_arrow);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(R.id.title);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // Unlike the ContentLayout rows, this root must be a RelativeLayout or the cast throws.
    return new RowTextBinding((RelativeLayout) rootView, imageArrow, title);
  }
}
