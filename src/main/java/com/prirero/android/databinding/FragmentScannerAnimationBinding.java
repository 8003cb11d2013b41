/*
 * Binds the scanner-animation layout under a ContentLayout root. The fields are four edge
 * overlays, a QR window and its overlay, two guidelines, a loading group with its spinner and card
 * background, and a scanning label. inflate builds the tree from
 * R.layout.fragment_scanner_animation, and bind resolves twelve children by id. cameraSurfaceFrame
 * is not looked up but set to the root, so it and rootView are one view. Guideline and Group are
 * ConstraintLayout helpers, yet bind finds them by id like any other child. Binding fails fast
 * with a NullPointerException that names the first child it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.acura.travelhq.R;

import androidx.constraintlayout.widget.Guideline;
import o.ContentLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

public final class FragmentScannerAnimationBinding {
  @NonNull
  private final ContentLayout rootView;

  /**
   * The overlays and QR window fields are typed as plain View, so callers get no subtype methods
   * from them without a cast.
   */
  @NonNull
  public final View bottomOverlay;

  @NonNull
  public final ContentLayout cameraSurfaceFrame;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final View leftOverlay;

  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final CardView progressBackground;

  @NonNull
  public final View qrWindow;

  @NonNull
  public final View qrWindowOverlay;

  @NonNull
  public final View rightOverlay;

  @NonNull
  public final TextView scanningLabel;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final View topOverlay;

  /**
   * The constructor is private, so a binding is created only by bind, after all twelve lookups
   * have succeeded.
   */
  private FragmentScannerAnimationBinding(@NonNull ContentLayout rootView,
      @NonNull View bottomOverlay, @NonNull ContentLayout cameraSurfaceFrame,
      @NonNull Guideline endGuideline, @NonNull View leftOverlay,
      @NonNull Group loadingGroup, @NonNull ProgressBar loadingProgressBar,
      @NonNull CardView progressBackground, @NonNull View qrWindow, @NonNull View qrWindowOverlay,
      @NonNull View rightOverlay, @NonNull TextView scanningLabel,
      @NonNull Guideline startGuideline, @NonNull View topOverlay) {
    this.rootView = rootView;
    this.bottomOverlay = bottomOverlay;
    this.cameraSurfaceFrame = cameraSurfaceFrame;
    this.endGuideline = endGuideline;
    this.leftOverlay = leftOverlay;
    this.loadingGroup = loadingGroup;
    this.loadingProgressBar = loadingProgressBar;
    this.progressBackground = progressBackground;
    this.qrWindow = qrWindow;
    this.qrWindowOverlay = qrWindowOverlay;
    this.rightOverlay = rightOverlay;
    this.scanningLabel = scanningLabel;
    this.startGuideline = startGuideline;
    this.topOverlay = topOverlay;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final ContentLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so bind sees the layout's own root; attaching is left to the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_scanner_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerAnimationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Unlike the later lookups, this one passes the id directly and stores it in id only on
      // failure. The effect is the same, because id is read only after a break.
      View bottomOverlay = ViewBindings.findChildViewById(rootView, R.id.bottomOverlay);
      if (bottomOverlay == null) {
        id = R.id.bottomOverlay;
        break missingId;
      }

      // The root cast is unchecked, so a non-ContentLayout root throws ClassCastException here,
      // after bottomOverlay has already been found.
      ContentLayout cameraSurfaceFrame = (ContentLayout) rootView;

      id = R.id.endGuideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.leftOverlay;
      View leftOverlay = ViewBindings.findChildViewById(rootView, id);
      if (leftOverlay == null) {
        break missingId;
      }

      id = R.id.loadingGroup;
      Group loadingGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      // R.id.loadingProgressBar is a different resource from R.id.loading_progressBar, which the
      // other scan layouts use, so the two spellings cannot be swapped.
      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.progressBackground;
      CardView progressBackground = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (progressBackground == null) {
        break missingId;
      }

      id = R.id.qrWindow;
      View qrWindow = ViewBindings.findChildViewById(rootView, id);
      if (qrWindow == null) {
        break missingId;
      }

      id = R.id.qrWindowOverlay;
      View qrWindowOverlay = ViewBindings.findChildViewById(rootView, id);
      if (qrWindowOverlay == null) {
        break missingId;
      }

      id = R.id.rightOverlay;
      View rightOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rightOverlay == null) {
        break missingId;
      }

      id = R.id.scanningLabel;
      TextView scanningLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scanningLabel == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // This is the final lookup. Passing it means every searched child was found and the
      // constructor receives no null.
      id = R.id.topOverlay;
      View topOverlay = ViewBindings.findChildViewById(rootView, id);
      if (topOverlay == null) {
        break missingId;
      }

      return new FragmentScannerAnimationBinding((ContentLayout) rootView, bottomOverlay,
          cameraSurfaceFrame, endGuideline, leftOverlay, loadingGroup, loadingProgressBar,
          progressBackground, qrWindow, qrWindowOverlay, rightOverlay, scanningLabel, startGuideline,
          topOverlay);
    }
    // For example, if topOverlay alone is missing, every earlier check passes and id equals
    // R.id.topOverlay when it reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
