/*
 * Binds the carousel navigation layout: a RelativeLayout root holding a view pager with its circle
 * indicator, a loading spinner container, a toolbar and a button container. The static inflate
 * overloads load the layout and pass its root to bind. bind resolves all six children by id and
 * returns a binding whose final fields expose them. If any child is absent, bind throws instead of
 * returning a partial binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.acura.travelhq.R;
import com.viewpagerindicator.CirclePageIndicator;

import o.ButtonContainer;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private, so every field is non-null
 * once an instance exists.
 */
public final class FragmentCarouselNavBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonContainer buttonContainer;

  @NonNull
  public final CirclePageIndicator circlesIndicator;

  @NonNull
  public final FrameLayout containerWithSpinner;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LinearLayout toolbar;

  private FragmentCarouselNavBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonContainer buttonContainer, @NonNull CirclePageIndicator circlesIndicator,
      @NonNull FrameLayout containerWithSpinner, @NonNull ProgressBar loadingProgressBar,
      @NonNull ViewPager pager, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.circlesIndicator = circlesIndicator;
    this.containerWithSpinner = containerWithSpinner;
    this.loadingProgressBar = loadingProgressBar;
    this.pager = pager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarouselNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarouselNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. attachToParent is applied afterwards through
    // addView, which requires parent to be non-null when it is true.
    View root = inflater.inflate(2131624095, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarouselNavBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup overwrites id before its null check, so on break id holds the first missing view
    // in declaration order. With both pager and toolbar absent, the error names the pager.
    missingId: {
      id = R.id.button_container;
      ButtonContainer buttonContainer = (ButtonContainer) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.circles_indicator;
      CirclePageIndicator circlesIndicator = (CirclePageIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circlesIndicator == null) {
        break missingId;
      }

      id = R.id.container_with_spinner;
      FrameLayout containerWithSpinner = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerWithSpinner == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentCarouselNavBinding((RelativeLayout) rootView, buttonContainer,
          circlesIndicator, containerWithSpinner, loadingProgressBar, pager, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // That lookup itself throws Resources.NotFoundException if id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
