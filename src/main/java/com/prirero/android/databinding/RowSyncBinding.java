/*
 * Holds typed references to a sync row: a ContentLayout root with a divider view, an image and a
 * title. Creation runs inflate, then bind; bind resolves each required child in field order and
 * throws on the first one missing, so a returned binding never has a null field.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.acura.travelhq.R;

import o.ContentLayout;
import androidx.viewbinding.ViewBindings;

public final class RowSyncBinding {
  private final ContentLayout rootView;

  public final View horizontalDivider;

  public final ImageView image;

  /**
   * Refers to the root itself, not a child; see the cast in bind.
   */
  public final ContentLayout relativeLayout;

  public final TextView title;

  private RowSyncBinding(ContentLayout rootView, View horizontalDivider, ImageView image,
      ContentLayout relativeLayout, TextView title) {
    this.rootView = rootView;
    this.horizontalDivider = horizontalDivider;
    this.image = image;
    this.relativeLayout = relativeLayout;
    this.title = title;
  }

  public ContentLayout getRoot() {
    return rootView;
  }

  public static RowSyncBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowSyncBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so parent only provides layout params; a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(2131624393, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowSyncBinding bind(View rootView) {
    // The divider is kept as a plain View, so no cast can fail for it; the image and title casts
    // throw ClassCastException if those views are not an ImageView and a TextView.
    View horizontalDivider = ViewBindings.findChildViewById(rootView, R.id.horizontalDivider);
    if (horizontalDivider == null) {
      String missingId = rootView.getResources().getResourceName(R.id.horizontalDivider);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image);
    if (image == null) {
      String missingId = rootView.getResources().getResourceName(R.id.image);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    ContentLayout relativeLayout = (ContentLayout) rootView;

    TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(R.id.title);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    return new RowSyncBinding((ContentLayout) rootView, horizontalDivider, image, relativeLayout, title);
  }
}
