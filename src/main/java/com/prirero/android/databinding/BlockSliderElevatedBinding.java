/*
 * Binds a layout whose root is itself a BlockSliderView with no required children. bind only
 * null-checks and casts the view, and both root accessors return it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import o.BlockSliderView;

public final class BlockSliderElevatedBinding {
  public final View getRoot() {
    return getRootLayout();
  }
  
  private final BlockSliderView rootView;
  
  private BlockSliderElevatedBinding(BlockSliderView rootView) {
    this.rootView = rootView;
  }
  
  public final BlockSliderView getRootLayout() {
    return this.rootView;
  }
  
  public static BlockSliderElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  public static BlockSliderElevatedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only when attachToParent is true.
    View view = inflater.inflate(2131624001, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  public static BlockSliderElevatedBinding bind(View view) {
    // No child lookup is done. A root that is not a BlockSliderView throws ClassCastException from
    // the cast.
    if (view != null)
      return new BlockSliderElevatedBinding((BlockSliderView) view); 
    throw new NullPointerException("rootView");
  }
}
