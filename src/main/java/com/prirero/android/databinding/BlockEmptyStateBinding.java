/*
 * Binds the block_empty_state layout: a ContentLayout root with an ImageView and a TextView. bind
 * looks both children up by ID and throws naming the first missing one; inflate loads the layout,
 * optionally adds it to a parent, and then calls bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;
import o.ContentLayout;

public final class BlockEmptyStateBinding
{
  public final ImageView emptyStateImage;
  public final TextView emptyStateText;
  private final ContentLayout rootView;
  
  private BlockEmptyStateBinding(ContentLayout rootView, ImageView emptyStateImage, TextView emptyStateText)
  {
    this.rootView = rootView;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateText = emptyStateText;
  }
  
  public static BlockEmptyStateBinding bind(View view)
  {
    // The image is searched first, so a layout lacking both children reports emptyStateImage.
    int i = R.id.emptyStateImage;
    ImageView stateImage = (ImageView)ViewBindings.findChildViewById(view, i);
    if (stateImage != null)
    {
      i = R.id.emptyStateText;
      TextView stateText = (TextView)ViewBindings.findChildViewById(view, i);
      if (stateText != null)
      {
        // The root is cast to ContentLayout without a check, which fails with ClassCastException
        // for another root type.
        return new BlockEmptyStateBinding((ContentLayout)view, stateImage, stateText);
      }
    }
    String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  public static BlockEmptyStateBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  public static BlockEmptyStateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    int i = R.layout.block_empty_state;
    // parent may be null only when attachToParent is false.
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
  
  public final ContentLayout getRootView()
  {
    return rootView;
  }
}
