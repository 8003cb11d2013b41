/*
 * Binds the two text views of one search suggestion row, hint and text, under a LinearLayout root.
 * inflate builds the view from a layout resource, and bind resolves each child by id or throws
 * naming the first one not found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class RowAutocompleteSearchBinding {
  private final LinearLayout rootView;

  public final TextView hint;

  public final TextView text;

  private RowAutocompleteSearchBinding(LinearLayout rootView, TextView hint, TextView text) {
    this.rootView = rootView;
    this.hint = hint;
    this.text = text;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RowAutocompleteSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowAutocompleteSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With inflate(inflater) the parent is null, so the inflater has no parent to derive layout
    // params from and nothing is attached.
    View root = inflater.inflate(2131624361, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowAutocompleteSearchBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // hint is looked up first, and a missing hint stops the search before text is tried.
    missingId: {
      id = R.id.hint;
      TextView hint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // A found view that is not a TextView, or a root that is not a LinearLayout, fails its cast
      // with ClassCastException rather than the NullPointerException below.
      return new RowAutocompleteSearchBinding((LinearLayout) rootView, hint, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
