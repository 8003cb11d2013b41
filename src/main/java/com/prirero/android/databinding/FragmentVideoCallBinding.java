/*
 * Holds typed references to the views of a video call screen whose root is a ContentLayout. These
 * are a BottomButtonsBarrier, six FloatingActionButtons, an embed Button, a UserInteractions view,
 * a RecyclerView, and a nested RowVideoCallSingleBinding for the container_pip view. inflate
 * builds the tree from a fixed layout resource and hands its root to bind. bind resolves each
 * child by ID in order, then either builds the object or throws an exception naming the first
 * missing ID. Unlike the other fields, containerPip is a binding rather than a view, so callers
 * reach that container's children through it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.acura.travelhq.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import o.BottomButtonsBarrier;
import o.ContentLayout;
import o.UserInteractions;
import androidx.viewbinding.ViewBindings;

public final class FragmentVideoCallBinding {
  @NonNull
  private final ContentLayout rootView;

  @NonNull
  public final BottomButtonsBarrier bottomButtonsBarrier;

  /**
   * A binding over the container_pip view rather than the view itself; its root and children come
   * from RowVideoCallSingleBinding.bind.
   */
  @NonNull
  public final RowVideoCallSingleBinding containerPip;

  @NonNull
  public final FloatingActionButton fabDisableCamera;

  @NonNull
  public final FloatingActionButton fabHangUp;

  @NonNull
  public final FloatingActionButton fabMute;

  @NonNull
  public final FloatingActionButton fabPaxList;

  @NonNull
  public final FloatingActionButton fabPip;

  @NonNull
  public final FloatingActionButton fabSwitchCamera;

  @NonNull
  public final Button openEmbed;

  @NonNull
  public final UserInteractions userInteractions;

  @NonNull
  public final RecyclerView videoCallRecyclerView;

  /**
   * Private so that instances come only from bind, which has found every view and built the nested
   * binding first.
   */
  private FragmentVideoCallBinding(@NonNull final ContentLayout rootView,
      @NonNull final BottomButtonsBarrier bottomButtonsBarrier,
      @NonNull final RowVideoCallSingleBinding containerPip,
      @NonNull final FloatingActionButton fabDisableCamera,
      @NonNull final FloatingActionButton fabHangUp, @NonNull final FloatingActionButton fabMute,
      @NonNull final FloatingActionButton fabPaxList, @NonNull final FloatingActionButton fabPip,
      @NonNull final FloatingActionButton fabSwitchCamera, @NonNull final Button openEmbed,
      @NonNull final UserInteractions userInteractions,
      @NonNull final RecyclerView videoCallRecyclerView) {
    this.rootView = rootView;
    this.bottomButtonsBarrier = bottomButtonsBarrier;
    this.containerPip = containerPip;
    this.fabDisableCamera = fabDisableCamera;
    this.fabHangUp = fabHangUp;
    this.fabMute = fabMute;
    this.fabPaxList = fabPaxList;
    this.fabPip = fabPip;
    this.fabSwitchCamera = fabSwitchCamera;
    this.openEmbed = openEmbed;
    this.userInteractions = userInteractions;
    this.videoCallRecyclerView = videoCallRecyclerView;
  }

  @NonNull
  public final View getRoot() {
    // Widens the ContentLayout root to View; callers that need ContentLayout methods use
    // getRootContentLayout.
    return getRootContentLayout();
  }

  @NonNull
  public final ContentLayout getRootContentLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCallBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoCallBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, boolean attachToParent) {
    // Layout resource of this binding
    final View root = inflater.inflate(2131624148, parent, false);
    // The view is added to parent here rather than by the inflater, so the returned root is the
    // inflated view. A null parent with attachToParent true throws a NullPointerException.
    if (attachToParent)     {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoCallBinding bind(@NonNull final View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Each null lookup breaks out of this labeled block with id holding the failing ID. For
    // example, if fab_hang_up is absent, every lookup after it is skipped and id equals
    // R.id.fab_hang_up at the throw.
    missingId:             {
      id = R.id.bottom_buttons_barrier;
      final BottomButtonsBarrier bottomButtonsBarrier = (BottomButtonsBarrier) ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsBarrier == null)       {
        break missingId;
      }

      id = R.id.container_pip;
      // Fetched as a plain View because it is only passed on to the nested binding and is not
      // stored itself.
      final View containerPip = ViewBindings.findChildViewById(rootView, id);
      if (containerPip == null)       {
        break missingId;
      }
      // The nested bind runs right after the null check and before the remaining lookups. Any
      // exception it throws ends this method before the later views are looked up.
      final RowVideoCallSingleBinding binding_containerPip = RowVideoCallSingleBinding.bind(containerPip);

      id = R.id.fab_disable_camera;
      final FloatingActionButton fabDisableCamera = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabDisableCamera == null)       {
        break missingId;
      }

      id = R.id.fab_hang_up;
      final FloatingActionButton fabHangUp = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabHangUp == null)       {
        break missingId;
      }

      id = R.id.fab_mute;
      final FloatingActionButton fabMute = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabMute == null)       {
        break missingId;
      }

      id = R.id.fab_pax_list;
      final FloatingActionButton fabPaxList = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabPaxList == null)       {
        break missingId;
      }

      id = R.id.fab_pip;
      final FloatingActionButton fabPip = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabPip == null)       {
        break missingId;
      }

      id = R.id.fab_switch_camera;
      final FloatingActionButton fabSwitchCamera = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabSwitchCamera == null)       {
        break missingId;
      }

      id = R.id.open_embed;
      final Button openEmbed = (Button) ViewBindings.findChildViewById(rootView, id);
      if (openEmbed == null)       {
        break missingId;
      }

      id = R.id.user_interactions;
      final UserInteractions userInteractions = (UserInteractions) ViewBindings.findChildViewById(rootView, id);
      if (userInteractions == null)       {
        break missingId;
      }

      // Last lookup; once it succeeds, all eleven children and the nested binding are ready.
      id = R.id.video_call_recycler_view;
      final RecyclerView videoCallRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (videoCallRecyclerView == null)       {
        break missingId;
      }

      // The cast requires the layout's top view to be a ContentLayout and throws
      // ClassCastException otherwise.
      return new FragmentVideoCallBinding((ContentLayout) rootView, bottomButtonsBarrier,
          binding_containerPip, fabDisableCamera, fabHangUp, fabMute, fabPaxList, fabPip,
          fabSwitchCamera, openEmbed, userInteractions, videoCallRecyclerView);
    }
    // Reports only IDs checked directly in this method; if container_pip exists but is incomplete,
    // the failure comes from the nested binding instead.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
