/*
 * Gives an agenda row typed access to its times, title, subtitle, expand/collapse icon, progress
 * spinner and list container. inflate inflates the row detached and passes its root to bind. bind
 * looks up seven children in order and throws a NullPointerException naming the first missing one,
 * while the container field gets no lookup and is set to the root view itself. A returned binding
 * therefore has every field non-null, with getRoot() and rowAgendaContainer being the same
 * LinearLayout.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.acura.travelhq.R;

/** View binding of layout row_agenda_master (an agenda slot row that expands to its sessions). */
public final class RowAgendaMasterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final LinearLayout rowAgendaContainer;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView expandCollapse;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout list;

  private RowAgendaMasterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rowAgendaContainer, @NonNull TextView startTime, @NonNull TextView endTime, @NonNull TextView title, @NonNull TextView subtitle, @NonNull ImageView expandCollapse, @NonNull ProgressBar progressBar, @NonNull LinearLayout list) {
    this.rootView = rootView;
    this.rowAgendaContainer = rowAgendaContainer;
    this.startTime = startTime;
    this.endTime = endTime;
    this.title = title;
    this.subtitle = subtitle;
    this.expandCollapse = expandCollapse;
    this.progressBar = progressBar;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAgendaMasterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the row root itself, which bind casts to LinearLayout;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_agenda_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAgendaMasterBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that view, so the message names the first
    // child missing in the order below; the root itself is never looked up by id.
    missingId: {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      ImageView expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.list;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes both casts fail with ClassCastException.
      return new RowAgendaMasterBinding((LinearLayout) rootView, (LinearLayout) rootView, startTime, endTime, title, subtitle, expandCollapse, progressBar, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
