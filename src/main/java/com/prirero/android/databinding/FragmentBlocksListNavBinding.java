/*
 * Binds the blocks list screen, whose CoordinatorLayout root holds an app bar with a collapsing
 * toolbar, a swipe-to-refresh list and controls for writing a post. The inflate overloads build
 * the tree from the layout resource and pass the root to bind. bind looks up eleven children in a
 * fixed order and reaches the private constructor only when every one is present; the first one
 * missing ends in an exception that names it. The root is exposed by getRoot and also stored as
 * blocksCoordinatorLayout.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.acura.travelhq.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;
import o.ContentLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class FragmentBlocksListNavBinding {
  /**
   * Private, exposed through getRoot; it holds the same object as blocksCoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Taken by casting the root, not by an id lookup, so it is the view that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout blocksCoordinatorLayout;

  @NonNull
  public final Toolbar blocksToolbar;

  @NonNull
  public final TextView btnNewBlocks;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final Button postButton;

  @NonNull
  public final ImageView profilePicture;

  @NonNull
  public final RecyclerView rvBlocks;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ContentLayout writeAPostContainer;

  @NonNull
  public final FloatingActionButton writeAPostFab;

  /**
   * Private, so instances come only from bind, and then only after every lookup has returned
   * non-null.
   */
  private FragmentBlocksListNavBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CoordinatorLayout blocksCoordinatorLayout,
      @NonNull Toolbar blocksToolbar, @NonNull TextView btnNewBlocks,
      @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull ImageView headerImage,
      @NonNull Button postButton, @NonNull ImageView profilePicture, @NonNull RecyclerView rvBlocks,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ContentLayout writeAPostContainer,
      @NonNull FloatingActionButton writeAPostFab) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.blocksCoordinatorLayout = blocksCoordinatorLayout;
    this.blocksToolbar = blocksToolbar;
    this.btnNewBlocks = btnNewBlocks;
    this.collapsingLayout = collapsingLayout;
    this.headerImage = headerImage;
    this.postButton = postButton;
    this.profilePicture = profilePicture;
    this.rvBlocks = rvBlocks;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.writeAPostContainer = writeAPostContainer;
    this.writeAPostFab = writeAPostFab;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlocksListNavBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlocksListNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the parent only provides layout params, then adds
    // the root explicitly. Passing attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_blocks_list_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlocksListNavBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view jumps out with that id for the error below.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, R.id.appbar);
      if (appbar == null) {
        break missingId;
      }

      // appbar is checked before this cast, so a root that lacks the app bar reports the missing
      // view even if the root is not a CoordinatorLayout. Otherwise a wrong root type fails here
      // with ClassCastException and no view after this point is checked.
      CoordinatorLayout blocksCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.blocks_toolbar;
      Toolbar blocksToolbar = ViewBindings.findChildViewById(rootView, R.id.blocks_toolbar);
      if (blocksToolbar == null) {
        break missingId;
      }

      id = R.id.btnNewBlocks;
      TextView btnNewBlocks = ViewBindings.findChildViewById(rootView, R.id.btnNewBlocks);
      if (btnNewBlocks == null) {
        break missingId;
      }

      id = R.id.collapsing_layout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, R.id.collapsing_layout);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, R.id.header_image);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.postButton;
      Button postButton = ViewBindings.findChildViewById(rootView, R.id.postButton);
      if (postButton == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, R.id.profile_picture);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.rvBlocks;
      RecyclerView rvBlocks = ViewBindings.findChildViewById(rootView, R.id.rvBlocks);
      if (rvBlocks == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.swipeRefreshLayout);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.write_a_post_container;
      ContentLayout writeAPostContainer = ViewBindings.findChildViewById(rootView, R.id.write_a_post_container);
      if (writeAPostContainer == null) {
        break missingId;
      }

      id = R.id.write_a_post_fab;
      FloatingActionButton writeAPostFab = ViewBindings.findChildViewById(rootView, R.id.write_a_post_fab);
      if (writeAPostFab == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root is cast again for rootView, so
      // rootView and blocksCoordinatorLayout hold the same object.
      return new FragmentBlocksListNavBinding((CoordinatorLayout) rootView, appbar,
          blocksCoordinatorLayout, blocksToolbar, btnNewBlocks, collapsingLayout, headerImage,
          postButton, profilePicture, rvBlocks, swipeRefreshLayout, writeAPostContainer,
          writeAPostFab);
    }
    // Example: if appbar, blocks_toolbar and btnNewBlocks resolve but collapsing_layout does not,
    // id holds R.id.collapsing_layout, and its full resource name in the form
    // package:id/collapsing_layout ends the message. Only the earliest missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
