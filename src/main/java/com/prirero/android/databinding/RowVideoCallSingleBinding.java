/*
 * Binds a single video-call tile row: a ContentLayout root with an active frame, a name, a short
 * name and a VideoTileView container. The inflate overloads load the layout and call bind, which
 * resolves the four children in order, throws a NullPointerException naming the first missing id,
 * and then casts the root. The holder's fields are final, so pointing it at another view means
 * calling bind again.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.acura.travelhq.R;

import o.ContentLayout;
import o.VideoTileView;
import androidx.viewbinding.ViewBindings;

public final class RowVideoCallSingleBinding {
  private final ContentLayout rootView;

  public final FrameLayout active;

  public final TextView name;

  public final TextView shortName;

  public final VideoTileView videoContainer;

  private RowVideoCallSingleBinding(ContentLayout rootView, FrameLayout active, TextView name,
      TextView shortName, VideoTileView videoContainer) {
    this.rootView = rootView;
    this.active = active;
    this.name = name;
    this.shortName = shortName;
    this.videoContainer = videoContainer;
  }

  public ContentLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root has no parent-supplied layout params and is not
   * attached.
   */
  public static RowVideoCallSingleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowVideoCallSingleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131624399, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowVideoCallSingleBinding bind(View rootView) {
    // Cast throws ClassCastException if the active view is not a FrameLayout.
    FrameLayout active = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.active);
    if (active == null) {
      String missingId = rootView.getResources().getResourceName(R.id.active);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    TextView name = (TextView) ViewBindings.findChildViewById(rootView, R.id.name);
    if (name == null) {
      String missingId = rootView.getResources().getResourceName(R.id.name);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // Name and short name are separate TextViews; both are required even if a caller fills only
    // one.
    TextView shortName = (TextView) ViewBindings.findChildViewById(rootView, R.id.short_name);
    if (shortName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.short_name);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // Resolved by id among the root's descendants; the root itself would not match even if it
    // carried this id.
    VideoTileView videoContainer = (VideoTileView) ViewBindings.findChildViewById(rootView, R.id.video_container);
    if (videoContainer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.video_container);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    return new RowVideoCallSingleBinding((ContentLayout) rootView, active, name, shortName,
        videoContainer);
  }
}
