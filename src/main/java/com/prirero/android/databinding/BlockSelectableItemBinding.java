/*
 * Binds a selectable item row: a LinearLayout with an ImageBlockView and a TextView. Both inflate
 * paths go through bind, which finds the two children by id and throws NullPointerException naming
 * the first one missing. getRoot returns the same LinearLayout as getRootLayout.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.acura.travelhq.R;

import o.ImageBlockView;
import androidx.viewbinding.ViewBindings;

public final class BlockSelectableItemBinding {
  public final View getRoot() {
    return getRootLayout();
  }
  
  private final LinearLayout rootView;
  
  private BlockSelectableItemBinding(LinearLayout rootView, ImageBlockView selectableBlockImageView, TextView selectableBlockTextView) {
    this.rootView = rootView;
    this.selectableBlockImageView = selectableBlockImageView;
    this.selectableBlockTextView = selectableBlockTextView;
  }
  
  public final LinearLayout getRootLayout() {
    return this.rootView;
  }
  
  public static BlockSelectableItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  public static BlockSelectableItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent afterwards only when attachToParent is
    // true.
    View view = inflater.inflate(2131623997, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  public static BlockSelectableItemBinding bind(View view) {
    // i starts at the image view id and moves to the text view id once the image is found, so the
    // error names the child actually missing.
    int i = R.id.selectableBlockImageView;
    ImageBlockView imageBlockView = (ImageBlockView) ViewBindings.findChildViewById(view, R.id.selectableBlockImageView);
    if (imageBlockView != null) {
      TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.selectableBlockTextView);
      if (textView != null)
        return new BlockSelectableItemBinding((LinearLayout) view, imageBlockView, textView); 
      i = R.id.selectableBlockTextView;
    } 
    String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  public final ImageBlockView selectableBlockImageView;
  
  public final TextView selectableBlockTextView;
}
