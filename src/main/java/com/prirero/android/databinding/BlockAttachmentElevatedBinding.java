/*
 * Wraps the block_attachment_elevated layout, whose root is a ContainerView with no child fields
 * bound, so the binding holds only that root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.acura.travelhq.R;

import common.ContainerView;

public final class BlockAttachmentElevatedBinding
{
  private final ContainerView rootView;
  
  private BlockAttachmentElevatedBinding(ContainerView rootView)
  {
    this.rootView = rootView;
  }
  
  public static BlockAttachmentElevatedBinding bind(View view)
  {
    // The only check is for null; a non-null view that is not a ContainerView fails in the cast
    // with a ClassCastException.
    if (view != null)
    {
      return new BlockAttachmentElevatedBinding((ContainerView)view);
    }
    throw new NullPointerException("rootView");
  }
  
  public static BlockAttachmentElevatedBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  public static BlockAttachmentElevatedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    int i = R.layout.block_attachment_elevated;
    // Inflated without attaching so bind gets the root itself; with attachToParent true, parent
    // must be non-null.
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
