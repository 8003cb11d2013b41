/*
 * Binds a text row that shows a title, subtitle, body and an image in a ContentLayout root.
 * Inflating and binding are separate steps, so a view already inflated elsewhere can be wrapped
 * through bind alone. bind checks the four children in turn, throwing a NullPointerException that
 * names the resource of the first absent one, then casts the root and builds the holder.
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

public final class RowTextApiBinding {
  private final ContentLayout rootView;

  public final TextView body;

  public final ImageView imagePlace;

  public final TextView subtitle;

  public final TextView title;

  private RowTextApiBinding(ContentLayout rootView, TextView body, ImageView imagePlace,
      TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.imagePlace = imagePlace;
    this.subtitle = subtitle;
    this.title = title;
  }

  public ContentLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the root gets no layout params from a container.
   */
  public static RowTextApiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowTextApiBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131624395, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowTextApiBinding bind(View rootView) {
    // The lookup searches below the root, so a matching id on the root itself is not found.
    TextView body = (TextView) ViewBindings.findChildViewById(rootView, R.id.body);
    if (body == null) {
      String missingId = rootView.getResources().getResourceName(R.id.body);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    ImageView imagePlace = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_place);
    if (imagePlace == null) {
      String missingId = rootView.getResources().getResourceName(R.id.image_place);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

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

    // This cast fails with ClassCastException when the root is not a ContentLayout; the children
    // have already been checked by then.
    return new RowTextApiBinding((ContentLayout) rootView, body, imagePlace, subtitle, title);
  }
}
