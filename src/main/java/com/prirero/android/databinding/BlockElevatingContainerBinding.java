/*
 * Wraps the block_elevating_container layout, which binds no children: the binding only keeps its
 * ContainerView root and hands it out through getRoot and getRootView.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.acura.travelhq.R;

import common.ContainerView;

public final class BlockElevatingContainerBinding
{
  private final ContainerView rootView;
  
  private BlockElevatingContainerBinding(ContainerView rootView)
  {
    this.rootView = rootView;
  }
  
  public static BlockElevatingContainerBinding bind(View view)
  {
    // Only null is rejected here; any other view is cast to ContainerView and throws
    // ClassCastException if it is another type.
    if (view != null)
    {
      return new BlockElevatingContainerBinding((ContainerView)view);
    }
    throw new NullPointerException("rootView");
  }
  
  public static BlockElevatingContainerBinding inflate(LayoutInflater inflater)
  {
    // Passes a null parent, so the returned root is unattached.
    return inflate(inflater, null, false);
  }
  
  public static BlockElevatingContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    int i = R.layout.block_elevating_container;
    View view = inflater.inflate(i, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  
  public final View getRoot()
  {
    return getRootView();
  }
  
  public final ContainerView getRootView()
  {
    return rootView;
  }
}
