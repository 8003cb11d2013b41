/*
 * Binds a LinearLayout holding a title and a RecyclerView, either by inflating it or by wrapping a
 * ready view. getRoot and getRootLayout both return that same root. bind throws
 * NullPointerException naming the first child id it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class BlockSelectListBinding {
  public final View getRoot() {
    return getRootLayout();
  }
  
  private final LinearLayout rootView;
  
  private BlockSelectListBinding(LinearLayout rootView, RecyclerView selectableBlockListRecyclerView, TextView selectableBlockListTitle) {
    this.rootView = rootView;
    this.selectableBlockListRecyclerView = selectableBlockListRecyclerView;
    this.selectableBlockListTitle = selectableBlockListTitle;
  }
  
  public final LinearLayout getRootLayout() {
    return this.rootView;
  }
  
  public static BlockSelectListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  public static BlockSelectListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, then added to parent only when asked, so a true flag
    // with a null parent throws from addView.
    View view = inflater.inflate(2131623996, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  public static BlockSelectListBinding bind(View view) {
    // i starts at the RecyclerView id and moves to the title id once the list is found, so the
    // message names whichever child is missing first. The root is cast to LinearLayout without a
    // check.
    int i = R.id.selectableBlockListRecyclerView;
    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.selectableBlockListRecyclerView);
    if (recyclerView != null) {
      TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.selectableBlockListTitle);
      if (textView != null)
        return new BlockSelectListBinding((LinearLayout) view, recyclerView, textView); 
      i = R.id.selectableBlockListTitle;
    } 
    String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  public final RecyclerView selectableBlockListRecyclerView;
  
  public final TextView selectableBlockListTitle;
}
