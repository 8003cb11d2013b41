/*
 * Binds a toggle row with a RelativeLayout root, a title, a subtitle, and both a ToggleCheckBox
 * and a ToggleSwitch. Lookups run in the order checkbox, subtitle, switch, title, and the first
 * missing view aborts with an exception that names it. Both toggle controls are required, so the
 * layout must contain each one.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.acura.travelhq.R;

import widget.ToggleCheckBox;
import widget.ToggleSwitch;
import androidx.viewbinding.ViewBindings;

public final class BlockToggleBinding {
  /**
   * Typed as RelativeLayout, so getRootLayout returns a RelativeLayout here.
   */
  private final RelativeLayout rootView;

  public final ToggleCheckBox toggleCheckbox;

  public final TextView toggleSubtitle;

  public final ToggleSwitch toggleSwitch;

  public final TextView toggleTitle;

  private BlockToggleBinding(RelativeLayout rootView, ToggleCheckBox toggleCheckbox,
      TextView toggleSubtitle, ToggleSwitch toggleSwitch, TextView toggleTitle) {
    this.rootView = rootView;
    this.toggleCheckbox = toggleCheckbox;
    this.toggleSubtitle = toggleSubtitle;
    this.toggleSwitch = toggleSwitch;
    this.toggleTitle = toggleTitle;
  }

  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  public final View getRoot() {
    return rootView;
  }

  public static BlockToggleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockToggleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view to parent only on request, so bind always
    // gets the layout root.
    View root = inflater.inflate(2131624006, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockToggleBinding bind(View rootView) {
    int id;
    // A break leaves id on the child that was not found. For example, if toggleSwitch is absent,
    // the checkbox and subtitle lookups succeed and the message names R.id.toggleSwitch.
    missingId: {
      id = R.id.toggleCheckbox;
      ToggleCheckBox toggleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (toggleCheckbox == null) {
        break missingId;
      }

      id = R.id.toggleSubtitle;
      TextView toggleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toggleSubtitle == null) {
        break missingId;
      }

      id = R.id.toggleSwitch;
      ToggleSwitch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.toggleTitle;
      TextView toggleTitle = ViewBindings.findChildViewById(rootView, id);
      if (toggleTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new BlockToggleBinding((RelativeLayout) rootView, toggleCheckbox, toggleSubtitle,
          toggleSwitch, toggleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
