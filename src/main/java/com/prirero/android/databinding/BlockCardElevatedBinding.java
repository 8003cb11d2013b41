/*
 * Binds the block_card_elevated layout the same way as BlockCardBinding: a ContainerView root with
 * a LinearLayout and a placeholder ImageView, where the root is stored both as rootView and as
 * rootCardView.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;
import common.ContainerView;

public final class BlockCardElevatedBinding
{
  public final LinearLayout blockCardLayout;
  public final ImageView cardBlockPlaceholder;
  /**
   * Set by bind to the same ContainerView as rootView; it is not a separate child found by ID.
   */
  public final ContainerView rootCardView;
  private final ContainerView rootView;
  
  private BlockCardElevatedBinding(ContainerView rootView, LinearLayout blockCardLayout, ImageView cardBlockPlaceholder, ContainerView rootCardView)
  {
    this.rootView = rootView;
    this.blockCardLayout = blockCardLayout;
    this.cardBlockPlaceholder = cardBlockPlaceholder;
    this.rootCardView = rootCardView;
  }
  
  public static BlockCardElevatedBinding bind(View view)
  {
    // Children are searched in the order blockCardLayout then cardBlockPlaceholder; the first null
    // result skips to the throw with i naming that child.
    int i = R.id.blockCardLayout;
    LinearLayout cardLayout = (LinearLayout)ViewBindings.findChildViewById(view, i);
    if (cardLayout != null)
    {
      i = R.id.cardBlockPlaceholder;
      ImageView placeholder = (ImageView)ViewBindings.findChildViewById(view, i);
      if (placeholder != null)
      {
        // The root view also serves as the card view
        ContainerView root = (ContainerView)view;
        return new BlockCardElevatedBinding(root, cardLayout, placeholder, root);
      }
    }
    // getResourceName gives the full resource name for the missing ID, which is appended to the
    // fixed prefix.
    String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  public static BlockCardElevatedBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  public static BlockCardElevatedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    int i = R.layout.block_card_elevated;
    // Attaching is done by addView after inflation so bind sees the inflated root rather than
    // parent.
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
