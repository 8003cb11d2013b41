/*
 * Binds the three text views of one notice row (date-time, subtitle and title) under a
 * LinearLayout root. inflate produces the row from a layout resource and passes it to bind. bind
 * finds each child by id and either returns a binding holding all of them or throws naming the
 * first one that is absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowDiagnosticNoticesBinding {
  private final LinearLayout rootView;

  public final TextView noticeDateTime;

  public final TextView noticeSubtitle;

  public final TextView noticeTitle;

  private RowDiagnosticNoticesBinding(LinearLayout rootView, TextView noticeDateTime,
      TextView noticeSubtitle, TextView noticeTitle) {
    this.rootView = rootView;
    this.noticeDateTime = noticeDateTime;
    this.noticeSubtitle = noticeSubtitle;
    this.noticeTitle = noticeTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RowDiagnosticNoticesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowDiagnosticNoticesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false yields params fitted to parent without attaching, so the returned
    // root is the row itself; attaching then happens only through addView.
    View root = inflater.inflate(2131624365, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowDiagnosticNoticesBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Children are checked in the order notice_date_time, notice_subtitle, notice_title. A row
    // missing only notice_title passes two lookups and then reports notice_title.
    missingId: {
      id = R.id.notice_date_time;
      TextView noticeDateTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noticeDateTime == null) {
        break missingId;
      }

      id = R.id.notice_subtitle;
      TextView noticeSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noticeSubtitle == null) {
        break missingId;
      }

      id = R.id.notice_title;
      TextView noticeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noticeTitle == null) {
        break missingId;
      }

      // The constructor receives only non-null views, and each field is final, so a binding never
      // changes which views it points to.
      return new RowDiagnosticNoticesBinding((LinearLayout) rootView, noticeDateTime,
          noticeSubtitle, noticeTitle);
    }
    // The name comes from the id of the lookup that returned null, in the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
