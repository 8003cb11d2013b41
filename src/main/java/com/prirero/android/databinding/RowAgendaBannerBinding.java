/*
 * Gives an agenda banner row typed access to its image, an inner RelativeLayout and the title,
 * start-time and end-time texts. inflate inflates the row detached from parent and hands the root
 * to bind, which looks up the five children in order and stops at the first missing one with a
 * NullPointerException naming it. A returned binding therefore holds all five views, and its root
 * is a RelativeLayout.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.acura.travelhq.R;

/** View binding of layout row_agenda_banner (an agenda banner row: image, title and times). */
public final class RowAgendaBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Must be a RelativeLayout in the layout; bind assigns the lookup result straight to this type,
   * so a different view type fails with ClassCastException inside bind.
   */
  @NonNull
  public final RelativeLayout bannerInfoLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView endTime;

  private RowAgendaBannerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image, @NonNull RelativeLayout bannerInfoLayout, @NonNull TextView title, @NonNull TextView startTime, @NonNull TextView endTime) {
    this.rootView = rootView;
    this.image = image;
    this.bannerInfoLayout = bannerInfoLayout;
    this.title = title;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAgendaBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the row root itself, which bind casts to RelativeLayout; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.row_agenda_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAgendaBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves the labelled block with id still set to that view, so the error
    // below names the first missing child; for example, if image and bannerInfoLayout are found
    // but title is not, the message names title.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.banner_info_layout;
      RelativeLayout bannerInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerInfoLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      return new RowAgendaBannerBinding((RelativeLayout) rootView, image, bannerInfoLayout, title, startTime, endTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
