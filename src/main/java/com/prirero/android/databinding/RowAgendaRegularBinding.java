/*
 * Binds the views of one agenda row so callers reach them through typed final fields instead of
 * repeated lookups. Both inflate overloads end in bind. bind finds each required child by id,
 * stops at the first one that is absent and throws with that id's resource name. Otherwise it
 * builds the binding in one constructor call. The root itself also serves as the
 * rowAgendaContainer field.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.acura.travelhq.R;
import com.google.android.flexbox.FlexboxLayout;

import o.ContentLayout;
import androidx.viewbinding.ViewBindings;

public final class RowAgendaRegularBinding {
  /**
   * Kept private and handed out through getRoot, typed as ContentLayout so callers need no cast.
   */
  private final ContentLayout rootView;

  public final TextView endTime;

  public final FlexboxLayout imagesLayout;

  public final ImageView registeredCheck;

  /**
   * Holds the same object as rootView: bind sets it from a cast of the root, not from a child
   * lookup.
   */
  public final ContentLayout rowAgendaContainer;

  public final TextView startTime;

  public final TextView subtitle;

  public final FlexboxLayout tagsLayout;

  public final TextView title;

  private RowAgendaRegularBinding(ContentLayout rootView, TextView endTime,
      FlexboxLayout imagesLayout, ImageView registeredCheck, ContentLayout rowAgendaContainer,
      TextView startTime, TextView subtitle, FlexboxLayout tagsLayout, TextView title) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.imagesLayout = imagesLayout;
    this.registeredCheck = registeredCheck;
    this.rowAgendaContainer = rowAgendaContainer;
    this.startTime = startTime;
    this.subtitle = subtitle;
    this.tagsLayout = tagsLayout;
    this.title = title;
  }

  public ContentLayout getRoot() {
    return rootView;
  }

  public static RowAgendaRegularBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowAgendaRegularBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit it, while false stops it from
    // attaching, so the returned view is the row rather than parent. Attaching is then done by
    // addView only when asked, which means parent must be non-null if attachToParent is true.
    View root = inflater.inflate(2131624359, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowAgendaRegularBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the break leaves on the first null, so only the earliest
    // missing id is reported. For example, if endTime is found and imagesLayout is not, id still
    // holds R.id.imagesLayout and the later views are never looked up. A view found under an id
    // but of another type fails its cast with ClassCastException instead.
    missingId: {
      id = R.id.endTime;
      TextView endTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.imagesLayout;
      FlexboxLayout imagesLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (imagesLayout == null) {
        break missingId;
      }

      id = R.id.registeredCheck;
      ImageView registeredCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (registeredCheck == null) {
        break missingId;
      }

      // No lookup happens here: the root is the container, so this step cannot break out. A root
      // that is not a ContentLayout throws ClassCastException.
      ContentLayout rowAgendaContainer = (ContentLayout) rootView;

      id = R.id.startTime;
      TextView startTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tagsLayout;
      FlexboxLayout tagsLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RowAgendaRegularBinding((ContentLayout) rootView, endTime, imagesLayout,
          registeredCheck, rowAgendaContainer, startTime, subtitle, tagsLayout, title);
    }
    // getResourceName gives the full name in the form package:type/entry, so the message names the
    // missing view rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
