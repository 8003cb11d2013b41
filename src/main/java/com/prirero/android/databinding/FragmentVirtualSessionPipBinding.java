/*
 * Binds a layout whose only required child is the live player view and keeps the ContentLayout
 * root beside it. bind makes a single lookup, so it needs no running ID variable, and its failure
 * message always names live_player_view.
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

public final class FragmentVirtualSessionPipBinding
{
  @NonNull
  public final PlayerContainer livePlayerView;
  @NonNull
  private final ContentLayout rootView;
  
  private FragmentVirtualSessionPipBinding(@NonNull ContentLayout rootView, @NonNull PlayerContainer livePlayerView)
  {
    this.rootView = rootView;
    this.livePlayerView = livePlayerView;
  }
  
  @NonNull
  public static FragmentVirtualSessionPipBinding bind(@NonNull View view)
  {
    // The lookup searches inside the passed view. If the ID is absent there, the result is null
    // and the exception below is thrown.
    PlayerContainer livePlayerView = (PlayerContainer)ViewBindings.findChildViewById(view, R.id.live_player_view);
    if (livePlayerView == null)
    {
      String resourceName = view.getResources().getResourceName(R.id.live_player_view);
      NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
      throw exception;
    }
    // The cast requires the root to be a ContentLayout; another root type throws
    // ClassCastException rather than the missing-view exception.
    return new FragmentVirtualSessionPipBinding((ContentLayout)view, livePlayerView);
  }
  
  @NonNull
  public static FragmentVirtualSessionPipBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static FragmentVirtualSessionPipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    // Inflating without attaching returns the layout root itself, which is what bind casts.
    // addView then attaches it only when asked.
    View view = inflater.inflate(2131624151, parent, false);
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
