/*
 * Gives typed access to the views of the fragment_feed_camera layout, whose root is a
 * RelativeLayout. The layout holds capture and preview-review buttons, a camera switch, a CameraX
 * PreviewView, a still image preview, a progress bar and a label. The inflate overloads create the
 * tree and pass it to bind. bind resolves each view through ViewLookup.findChildViewById, and one
 * entry, llRecordingCountdown, is wrapped in its own RecordingCountdownBinding instead of being
 * stored as a view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import com.acura.travelhq.R;

import common.ViewLookup;

public final class FragmentFeedCameraBinding {
  private final RelativeLayout rootView;

  public final ImageView btnAcceptPreview;

  public final ImageView btnCapture;

  public final ImageView btnRejectPreview;

  public final ImageView btnSwitchCameras;

  public final ImageView imagePreview;

  /**
   * Holds a nested binding rather than a view; the included layout's views are reached through it.
   */
  public final RecordingCountdownBinding llRecordingCountdown;

  public final PreviewView previewView;

  public final ProgressBar progressBar;

  public final TextView tvCaptureLabel;

  /**
   * Only bind calls this, after every lookup is non-null, so the fields are set once and never
   * null.
   */
  private FragmentFeedCameraBinding(RelativeLayout rootView,
      ImageView btnAcceptPreview, ImageView btnCapture,
      ImageView btnRejectPreview, ImageView btnSwitchCameras,
      ImageView imagePreview, RecordingCountdownBinding llRecordingCountdown,
      PreviewView previewView, ProgressBar progressBar,
      TextView tvCaptureLabel) {
    this.rootView = rootView;
    this.btnAcceptPreview = btnAcceptPreview;
    this.btnCapture = btnCapture;
    this.btnRejectPreview = btnRejectPreview;
    this.btnSwitchCameras = btnSwitchCameras;
    this.imagePreview = imagePreview;
    this.llRecordingCountdown = llRecordingCountdown;
    this.previewView = previewView;
    this.progressBar = progressBar;
    this.tvCaptureLabel = tvCaptureLabel;
  }

  public View getRoot() {
    return getRootView();
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  public static FragmentFeedCameraBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; inflating with false lets the inflater take
   * layout params from parent while addView does the attaching.
   */
  public static FragmentFeedCameraBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feed_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before its lookup, so a break leaves id naming the first missing view in the
   * order written.
   */
  public static FragmentFeedCameraBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnAcceptPreview;
      ImageView btnAcceptPreview = ViewLookup.findChildViewById(rootView, id);
      if (btnAcceptPreview == null) {
        break missingId;
      }

      id = R.id.btnCapture;
      ImageView btnCapture = ViewLookup.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btnRejectPreview;
      ImageView btnRejectPreview = ViewLookup.findChildViewById(rootView, id);
      if (btnRejectPreview == null) {
        break missingId;
      }

      id = R.id.btnSwitchCameras;
      ImageView btnSwitchCameras = ViewLookup.findChildViewById(rootView, id);
      if (btnSwitchCameras == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ImageView imagePreview = ViewLookup.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.llRecordingCountdown;
      // Found as a plain View because only its nested binding is kept; the null check still
      // applies before it is handed to RecordingCountdownBinding.bind.
      View llRecordingCountdown = ViewLookup.findChildViewById(rootView, id);
      if (llRecordingCountdown == null) {
        break missingId;
      }
      // Built before the later views are checked, so if previewView, progressBar or tvCaptureLabel
      // is missing, this method still throws and the nested binding is not kept.
      RecordingCountdownBinding binding_llRecordingCountdown = RecordingCountdownBinding.bind(llRecordingCountdown);

      id = R.id.previewView;
      PreviewView previewView = ViewLookup.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewLookup.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCaptureLabel;
      TextView tvCaptureLabel = ViewLookup.findChildViewById(rootView, id);
      if (tvCaptureLabel == null) {
        break missingId;
      }

      // Requires the root itself to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentFeedCameraBinding((RelativeLayout) rootView, btnAcceptPreview, btnCapture,
          btnRejectPreview, btnSwitchCameras, imagePreview, binding_llRecordingCountdown,
          previewView, progressBar, tvCaptureLabel);
    }
    // Reached only through a break; the id of the failing lookup becomes its package:type/entry
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
