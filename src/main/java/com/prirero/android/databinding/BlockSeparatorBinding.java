/*
 * Binds a LinearLayout wrapping a single separator view. bind fails with NullPointerException
 * naming the separator id when it is absent, and both root accessors return the same layout.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class BlockSeparatorBinding {
  public final View getRoot() {
    return getRootLayout();
  }
  
  private final LinearLayout rootView;
  
  private BlockSeparatorBinding(LinearLayout rootView, View vSeparator) {
    this.rootView = rootView;
    this.vSeparator = vSeparator;
  }
  
  public final LinearLayout getRootLayout() {
    return this.rootView;
  }
  
  public static BlockSeparatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  public static BlockSeparatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent afterwards only when attachToParent is
    // true.
    View view = inflater.inflate(2131623998, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  public static BlockSeparatorBinding bind(View view) {
    // Only one child is required, so a missing-view message here always names vSeparator. The root
    // is cast to LinearLayout without a check.
    View separator = ViewBindings.findChildViewById(view, R.id.vSeparator);
    if (separator == null) {
      String resourceName = view.getResources().getResourceName(R.id.vSeparator);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    } 
    return new BlockSeparatorBinding((LinearLayout) view, separator);
  }
  
  public final View vSeparator;
}
