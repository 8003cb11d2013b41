/*
 * Binds the views of one calendar day cell: the day and day-of-week text, a selection view and the
 * root RelativeLayout, which is also exposed as dayLayoutContainer. inflate builds the cell from a
 * layout resource and passes it to bind. bind resolves each child by id in turn and throws naming
 * the first one that is absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowCalendarDayBinding {
  private final RelativeLayout rootView;

  public final TextView day;

  public final RelativeLayout dayLayoutContainer;

  public final TextView dayOfWeek;

  /**
   * Typed as a plain View, so bind accepts any view class found under that id.
   */
  public final View selection;

  private RowCalendarDayBinding(RelativeLayout rootView, TextView day,
      RelativeLayout dayLayoutContainer, TextView dayOfWeek, View selection) {
    this.rootView = rootView;
    this.day = day;
    this.dayLayoutContainer = dayLayoutContainer;
    this.dayOfWeek = dayOfWeek;
    this.selection = selection;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RowCalendarDayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowCalendarDayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only. The inflater never attaches the cell itself; addView
    // does that when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(2131624363, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowCalendarDayBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.day;
      TextView day = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      // dayLayoutContainer is the root itself, not a child, so it needs no null check, and the
      // same object is stored in both rootView and this field.
      RelativeLayout dayLayoutContainer = (RelativeLayout) rootView;

      id = R.id.dayOfWeek;
      TextView dayOfWeek = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeek == null) {
        break missingId;
      }

      id = R.id.selection;
      View selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      return new RowCalendarDayBinding((RelativeLayout) rootView, day, dayLayoutContainer, dayOfWeek, selection);
    }
    // For example, if day and dayOfWeek are found but selection is not, id still holds
    // R.id.selection when control reaches here, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
