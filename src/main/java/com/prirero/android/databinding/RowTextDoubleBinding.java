/*
 * Binds a two-line text row: a RelativeLayout root with an arrow image, a title and a subtitle.
 * inflate loads the layout and hands the view to bind, which requires all three children before
 * returning, so every field of a binding is non-null.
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

public final class RowTextDoubleBinding {
  private final RelativeLayout rootView;

  public final ImageView imageArrow;

  public final TextView subtitle;

  public final TextView title;

  private RowTextDoubleBinding(RelativeLayout rootView, ImageView imageArrow, TextView subtitle,
      TextView title) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.subtitle = subtitle;
    this.title = title;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RowTextDoubleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is told not to attach so parent can still size the row; attaching is a separate
   * addView step, which needs a non-null parent.
   */
  public static RowTextDoubleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131624396, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also wrap a view inflated elsewhere, as long as it has the same ids and widget types.
   */
  public static RowTextDoubleBinding bind(View rootView) {
    ImageView imageArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_arrow);
    if (imageArrow == null) {
      String missingId = rootView.getResources().getResourceName(R.id.image_arrow);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // Each getResourceName call runs only on failure, so the normal path costs just the three
    // lookups.
    TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle);
    if (subtitle == null) {
      String missingId = rootView.getResources().getResourceName(R.id.subtitle);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(R.id.title);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    return new RowTextDoubleBinding((RelativeLayout) rootView, imageArrow, subtitle, title);
  }
}
