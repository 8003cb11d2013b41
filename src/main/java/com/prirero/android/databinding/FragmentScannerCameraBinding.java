/*
 * Binds the scanner-camera layout, a FrameLayout root that holds a CameraX PreviewView. inflate
 * builds the tree from R.layout.fragment_scanner_camera, and bind finds the preview by id.
 * cameraSurfaceFrame is the root itself, so rootView and cameraSurfaceFrame are the same view. A
 * missing preview aborts binding with a NullPointerException that names R.id.cameraPreviewView.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentScannerCameraBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PreviewView cameraPreviewView;

  @NonNull
  public final FrameLayout cameraSurfaceFrame;

  private FragmentScannerCameraBinding(@NonNull FrameLayout rootView,
      @NonNull PreviewView cameraPreviewView, @NonNull FrameLayout cameraSurfaceFrame) {
    this.rootView = rootView;
    this.cameraPreviewView = cameraPreviewView;
    this.cameraSurfaceFrame = cameraSurfaceFrame;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent below only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scanner_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerCameraBinding bind(@NonNull View rootView) {
    // id is assigned only on the failure path; Java's definite-assignment rules allow this because
    // id is read only after the break.
    int id;
    missingId: {
      PreviewView cameraPreviewView =
          (PreviewView) ViewBindings.findChildViewById(rootView, R.id.cameraPreviewView);
      if (cameraPreviewView == null) {
        id = R.id.cameraPreviewView;
        break missingId;
      }

      // cameraSurfaceFrame is not searched for, so this unchecked cast is the only way this step
      // can fail, with ClassCastException.
      FrameLayout cameraSurfaceFrame = (FrameLayout) rootView;

      return new FragmentScannerCameraBinding((FrameLayout) rootView, cameraPreviewView,
          cameraSurfaceFrame);
    }
    // The only id that can reach this line is R.id.cameraPreviewView, so the message always names
    // the preview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
