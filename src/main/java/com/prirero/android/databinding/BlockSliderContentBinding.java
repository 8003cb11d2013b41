/*
 * Binds a slider whose views are inflated directly into a parent. The parent then becomes the
 * binding's root, and the binding holds a page indicator and a pager found in it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.acura.travelhq.R;
import com.viewpagerindicator.CirclePageIndicator;

import o.BlockPagerView;
import androidx.viewbinding.ViewBindings;

public final class BlockSliderContentBinding {
  public final CirclePageIndicator blockPageIndicator;
  
  public final BlockPagerView blockPager;
  
  private final View rootView;
  
  private BlockSliderContentBinding(View rootView, CirclePageIndicator blockPageIndicator, BlockPagerView blockPager) {
    this.rootView = rootView;
    this.blockPageIndicator = blockPageIndicator;
    this.blockPager = blockPager;
  }
  
  public final View getRoot() {
    return this.rootView;
  }
  
  public static BlockSliderContentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent != null) {
      // The two-argument inflate attaches the views to parent, and bind is handed parent itself,
      // so the lookups search all of parent's children.
      inflater.inflate(2131624000, parent);
      return bind(parent);
    } 
    // A null parent is rejected up front, since there is nothing to attach the views to.
    throw new NullPointerException("parent");
  }
  
  public static BlockSliderContentBinding bind(View view) {
    // The page indicator is checked before the pager. i holds the id reported when either is
    // missing.
    int i = R.id.block_page_indicator;
    CirclePageIndicator circlePageIndicator = (CirclePageIndicator) ViewBindings.findChildViewById(view, R.id.block_page_indicator);
    if (circlePageIndicator != null) {
      BlockPagerView blockPagerView = (BlockPagerView) ViewBindings.findChildViewById(view, R.id.block_pager);
      if (blockPagerView != null)
        return new BlockSliderContentBinding(view, circlePageIndicator, blockPagerView); 
      i = R.id.block_pager;
    } 
    String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
