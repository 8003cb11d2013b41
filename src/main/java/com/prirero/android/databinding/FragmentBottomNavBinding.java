/*
 * Wraps an inflated bottom-navigation layout and holds typed references to its root, navigation
 * bar and snackbar container. Either inflate overload loads the layout resource and hands the
 * resulting view to bind. bind looks up each required child by id in a fixed order and builds the
 * binding only when all are found. The root view is stored twice, as rootView for getRoot and as
 * bottomLayoutContainer.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.acura.travelhq.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import o.ContentLayout;
import androidx.viewbinding.ViewBindings;

/**
 * A view containing an {@link BottomNavigationView} menu.
 */
public final class FragmentBottomNavBinding implements ViewBinding {
  private final ContentLayout rootView;

  /**
   * The root view, also bound as the bottom layout container.
   */
  public final ContentLayout bottomLayoutContainer;

  /**
   * The bottom navigation bar.
   */
  public final BottomNavigationView bottomNavigation;

  /**
   * A container view of the snackbars.
   */
  public final CoordinatorLayout snackbarContainer;

  private FragmentBottomNavBinding(ContentLayout rootView,
      ContentLayout bottomLayoutContainer, BottomNavigationView bottomNavigation,
      CoordinatorLayout snackbarContainer) {
    this.rootView = rootView;
    this.bottomLayoutContainer = bottomLayoutContainer;
    this.bottomNavigation = bottomNavigation;
    this.snackbarContainer = snackbarContainer;
  }

  @Override
  @NonNull
  public ContentLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new root rather than parent,
    // while parent still supplies layout params. Attaching is then done by hand, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(2131624094, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomNavBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is taken as the container by a cast rather than a lookup, so it can never be
      // reported missing. A root of another type fails here with ClassCastException before any
      // child is checked.
      ContentLayout bottomLayoutContainer = (ContentLayout) rootView;

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.snackbarContainer;
      CoordinatorLayout snackbarContainer = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      return new FragmentBottomNavBinding((ContentLayout) rootView, bottomLayoutContainer,
          bottomNavigation, snackbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
