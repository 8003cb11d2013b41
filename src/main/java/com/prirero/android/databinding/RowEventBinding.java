/*
 * Binds the views of one event row: dates, location and username text, an icon, two LinearLayout
 * groups, an overlay view and a title. inflate builds the row from a layout resource and passes it
 * to bind. bind resolves all eight children by id in a fixed order and throws on the first one
 * that is absent, naming it by resource name. A successful bind holds final references to those
 * views for the binding's lifetime.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one event row. The root must be a LinearLayout.
 */
public final class RowEventBinding {
  /**
   * Kept private and returned by getRoot, typed as LinearLayout so callers need no cast.
   */
  private final LinearLayout rootView;

  public final TextView eventDates;

  public final ImageView eventIcon;

  public final TextView eventLocation;

  public final TextView eventUsername;

  /**
   * The two LinearLayout groups are bound apart from the eventDates and eventLocation text views,
   * so callers can reach each group directly as well as its text.
   */
  public final LinearLayout llEventDates;

  public final LinearLayout llEventLocation;

  /**
   * Typed as a plain View, so any view class under notInstalledOverlay satisfies bind.
   */
  public final View notInstalledOverlay;

  public final TextView title;

  private RowEventBinding(LinearLayout rootView, TextView eventDates, ImageView eventIcon,
      TextView eventLocation, TextView eventUsername, LinearLayout llEventDates,
      LinearLayout llEventLocation, View notInstalledOverlay, TextView title) {
    this.rootView = rootView;
    this.eventDates = eventDates;
    this.eventIcon = eventIcon;
    this.eventLocation = eventLocation;
    this.eventUsername = eventUsername;
    this.llEventDates = llEventDates;
    this.llEventLocation = llEventLocation;
    this.notInstalledOverlay = notInstalledOverlay;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RowEventBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowEventBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is used for layout params only. Attaching is left to addView, so the returned root is
    // the row, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(2131624367, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowEventBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order is eventDates, eventIcon, eventLocation, eventUsername, llEventDates,
    // llEventLocation, notInstalledOverlay, title. If only notInstalledOverlay and title are
    // missing, six lookups succeed, id is left at R.id.notInstalledOverlay, and title is never
    // looked up.
    missingId: {
      id = R.id.eventDates;
      TextView eventDates = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eventDates == null) {
        break missingId;
      }

      id = R.id.eventIcon;
      ImageView eventIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.eventLocation;
      TextView eventLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eventLocation == null) {
        break missingId;
      }

      id = R.id.eventUsername;
      TextView eventUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eventUsername == null) {
        break missingId;
      }

      id = R.id.llEventDates;
      LinearLayout llEventDates = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEventDates == null) {
        break missingId;
      }

      id = R.id.llEventLocation;
      LinearLayout llEventLocation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEventLocation == null) {
        break missingId;
      }

      id = R.id.notInstalledOverlay;
      View notInstalledOverlay = ViewBindings.findChildViewById(rootView, id);
      if (notInstalledOverlay == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after all child
      // lookups have succeeded.
      return new RowEventBinding((LinearLayout) rootView, eventDates, eventIcon, eventLocation,
          eventUsername, llEventDates, llEventLocation, notInstalledOverlay, title);
    }
    // id always holds the id whose lookup came back null, because every break follows a failed
    // lookup made right after id was set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
