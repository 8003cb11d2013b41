/*
 * Binds a message cell: a LinearLayout root holding a MessageCard, an ImageBlockView for the
 * sender image, and two TextViews, label and title. inflate builds the tree and hands it to bind,
 * which resolves the four children by id in a fixed order and casts the root. The instance is
 * built only when all four are found; otherwise bind throws, naming the first absent id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.acura.travelhq.R;

import o.ImageBlockView;
import o.MessageCard;
import androidx.viewbinding.ViewBindings;

public final class CellMessageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MessageCard cellMessageCard;

  @NonNull
  public final LinearLayout cellMessageLayout;

  @NonNull
  public final ImageBlockView imageSender;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView title;

  /**
   * cellMessageLayout is the same view as rootView, since bind passes the root for both.
   */
  private CellMessageBinding(@NonNull LinearLayout rootView,
      @NonNull MessageCard cellMessageCard, @NonNull LinearLayout cellMessageLayout,
      @NonNull ImageBlockView imageSender, @NonNull TextView label, @NonNull TextView title) {
    this.rootView = rootView;
    this.cellMessageCard = cellMessageCard;
    this.cellMessageLayout = cellMessageLayout;
    this.imageSender = imageSender;
    this.label = label;
    this.title = title;
  }

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CellMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only, and attachment is done by hand below, so attachToParent
    // true with a null parent is not allowed.
    View root = inflater.inflate(2131624014, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a miss reports the view that was not found.
    int id;
    missingId: {
      id = R.id.cellMessageCard;
      MessageCard cellMessageCard = ViewBindings.findChildViewById(rootView, id);
      if (cellMessageCard == null) {
        break missingId;
      }

      // The root is reused as cellMessageLayout instead of being searched for, because
      // findChildViewById walks only the root's children. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout cellMessageLayout = (LinearLayout) rootView;

      id = R.id.image_sender;
      ImageBlockView imageSender = ViewBindings.findChildViewById(rootView, id);
      if (imageSender == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CellMessageBinding((LinearLayout) rootView, cellMessageCard, cellMessageLayout,
          imageSender, label, title);
    }
    // For a tree lacking both image_sender and title, the lookups stop at image_sender, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
