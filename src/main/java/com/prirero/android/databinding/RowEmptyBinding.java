/*
 * Binds a row whose only required child is view_empty, under a LinearLayout root. inflate creates
 * the row from a layout resource, and bind checks that one child before building the binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowEmptyBinding {
  private final LinearLayout rootView;

  public final View viewEmpty;

  private RowEmptyBinding(LinearLayout rootView, View viewEmpty) {
    this.rootView = rootView;
    this.viewEmpty = viewEmpty;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RowEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent gives layout params only; the row is attached by addView when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(2131624366, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowEmptyBinding bind(View rootView) {
    // With a single child there is no chain of lookups, so the id is checked and reported
    // directly, without the labeled block used in the other bindings.
    int id = R.id.view_empty;
    View viewEmpty = ViewBindings.findChildViewById(rootView, id);
    if (viewEmpty == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast comes after the child check, so a missing view_empty is reported before a
    // wrong root type.
    return new RowEmptyBinding((LinearLayout) rootView, viewEmpty);
  }
}
