/*
 * Gives typed access to the interactive container and live player view of one layout, plus its
 * ContentLayout root through getRoot. Its fields and lookup order match
 * FragmentVirtualSessionLandBinding one for one. The only difference is the layout resource that
 * inflate loads.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.acura.travelhq.R;

import o.ContentLayout;
import app.PlayerContainer;
import androidx.viewbinding.ViewBindings;

public final class FragmentVirtualSessionPortraitBinding
{
  @NonNull
  public final ContentLayout interactiveContainer;
  @NonNull
  public final PlayerContainer livePlayerView;
  @NonNull
  private final ContentLayout rootView;
  
  private FragmentVirtualSessionPortraitBinding(@NonNull ContentLayout rootView, @NonNull ContentLayout interactiveContainer, @NonNull PlayerContainer livePlayerView)
  {
    this.rootView = rootView;
    this.interactiveContainer = interactiveContainer;
    this.livePlayerView = livePlayerView;
  }
  
  @NonNull
  public static FragmentVirtualSessionPortraitBinding bind(@NonNull View view)
  {
    // Lookups run in order and stop at the first null. i is reassigned just before each one, so
    // the thrown message reports the view that was actually missing: R.id.interactive_container
    // when neither child exists.
    int i = R.id.interactive_container;
    ContentLayout interactiveContainer = (ContentLayout)ViewBindings.findChildViewById(view, R.id.interactive_container);
    if (interactiveContainer != null)
    {
      i = R.id.live_player_view;
      PlayerContainer livePlayerView = (PlayerContainer)ViewBindings.findChildViewById(view, R.id.live_player_view);
      if (livePlayerView != null) {
        // Both children are non-null at this point. The remaining requirement is that the root is
        // a ContentLayout, or the cast throws ClassCastException.
        return new FragmentVirtualSessionPortraitBinding((ContentLayout)view, interactiveContainer, livePlayerView);
      }
    }
    String resourceName = view.getResources().getResourceName(i);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
    throw exception;
  }
  
  @NonNull
  public static FragmentVirtualSessionPortraitBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static FragmentVirtualSessionPortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    // Inflating with attachToRoot false returns the layout root that bind casts. Attaching to
    // parent happens afterwards and needs parent to be non-null.
    View view = inflater.inflate(2131624152, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  
  @NonNull
  public ContentLayout getRoot()
  {
    return this.rootView;
  }
}
