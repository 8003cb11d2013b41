/*
 * Binds a participant row in a video call: a ContentLayout root with an image, a name and a second
 * name text. inflate creates the view and passes it to bind, which demands all three children
 * before building the holder.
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

public final class RowVideoCallPaxBinding {
  private final ContentLayout rootView;

  public final ImageView paxImg;

  public final TextView paxName;

  /**
   * Resolved from pax_name_img and cast to TextView, not ImageView.
   */
  public final TextView paxNameImg;

  private RowVideoCallPaxBinding(ContentLayout rootView, ImageView paxImg, TextView paxName,
      TextView paxNameImg) {
    this.rootView = rootView;
    this.paxImg = paxImg;
    this.paxName = paxName;
    this.paxNameImg = paxNameImg;
  }

  public ContentLayout getRoot() {
    return rootView;
  }

  public static RowVideoCallPaxBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the row is added to parent right after inflation; otherwise it stays
   * detached for the caller to place.
   */
  public static RowVideoCallPaxBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131624398, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowVideoCallPaxBinding bind(View rootView) {
    ImageView paxImg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.pax_img);
    if (paxImg == null) {
      String missingId = rootView.getResources().getResourceName(R.id.pax_img);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // pax_name and pax_name_img are separate ids; each must exist or the matching check throws.
    TextView paxName = (TextView) ViewBindings.findChildViewById(rootView, R.id.pax_name);
    if (paxName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.pax_name);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    TextView paxNameImg = (TextView) ViewBindings.findChildViewById(rootView, R.id.pax_name_img);
    if (paxNameImg == null) {
      String missingId = rootView.getResources().getResourceName(R.id.pax_name_img);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // The root cast runs after the child checks, so a wrong root type surfaces as
    // ClassCastException only once every id is found.
    return new RowVideoCallPaxBinding((ContentLayout) rootView, paxImg, paxName, paxNameImg);
  }
}
