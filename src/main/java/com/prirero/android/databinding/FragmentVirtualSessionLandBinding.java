/*
 * Wraps a layout with two required children, an interactive container and a live player view, and
 * exposes them as typed fields next to the ContentLayout root. Both inflate overloads funnel into
 * bind, which looks up the two IDs in order. It either builds the holder or throws, naming the
 * first view that is missing.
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

public final class FragmentVirtualSessionLandBinding
{
  @NonNull
  public final ContentLayout interactiveContainer;
  @NonNull
  public final PlayerContainer livePlayerView;
  @NonNull
  private final ContentLayout rootView;
  
  private FragmentVirtualSessionLandBinding(@NonNull ContentLayout rootView, @NonNull ContentLayout interactiveContainer, @NonNull PlayerContainer livePlayerView)
  {
    this.rootView = rootView;
    this.interactiveContainer = interactiveContainer;
    this.livePlayerView = livePlayerView;
  }
  
  @NonNull
  public static FragmentVirtualSessionLandBinding bind(@NonNull View view)
  {
    // i tracks the ID being looked up. If interactive_container is missing, the message names it
    // and live_player_view is never searched. If only the player is missing, i has already moved
    // on to R.id.live_player_view.
    int i = R.id.interactive_container;
    ContentLayout interactiveContainer = (ContentLayout)ViewBindings.findChildViewById(view, R.id.interactive_container);
    if (interactiveContainer != null)
    {
      i = R.id.live_player_view;
      PlayerContainer livePlayerView = (PlayerContainer)ViewBindings.findChildViewById(view, R.id.live_player_view);
      if (livePlayerView != null) {
        return new FragmentVirtualSessionLandBinding((ContentLayout)view, interactiveContainer, livePlayerView);
      }
    }
    String resourceName = view.getResources().getResourceName(i);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
    throw exception;
  }
  
  @NonNull
  public static FragmentVirtualSessionLandBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static FragmentVirtualSessionLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    // attachToRoot stays false so the returned view is the layout root that bind expects; a true
    // attachToParent adds it to parent afterwards.
    View view = inflater.inflate(2131624150, parent, false);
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
