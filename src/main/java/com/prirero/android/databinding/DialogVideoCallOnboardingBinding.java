/*
 * Inflates or binds the video-call onboarding dialog layout. It holds typed references to the
 * close button, the two texts, the camera preview, the placeholder, two floating action buttons
 * and the join button. Both inflate overloads end in bind, which checks each of the eight child
 * ids in order and returns the binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.camera.view.PreviewView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.acura.travelhq.R;

/** View binding of R.layout.dialog_video_call_onboarding, the video-call onboarding dialog (OnBoardingDialogFragment): camera preview, mute and camera toggles, join. */
public final class DialogVideoCallOnboardingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * A CameraX PreviewView; this binding only holds the reference and starts no camera.
   */
  @NonNull
  public final PreviewView cameraPreview;

  /**
   * A TextView next to the preview; the binding itself never toggles which of the two is visible.
   */
  @NonNull
  public final TextView noVideoPlaceholder;

  @NonNull
  public final FloatingActionButton fabMute;

  @NonNull
  public final FloatingActionButton fabDisableCamera;

  @NonNull
  public final Button join;

  /**
   * Private; every argument comes from bind after its null check.
   */
  private DialogVideoCallOnboardingBinding(@NonNull LinearLayout rootView, @NonNull ImageButton close, @NonNull TextView title, @NonNull TextView subtitle, @NonNull PreviewView cameraPreview, @NonNull TextView noVideoPlaceholder, @NonNull FloatingActionButton fabMute, @NonNull FloatingActionButton fabDisableCamera, @NonNull Button join) {
    this.rootView = rootView;
    this.close = close;
    this.title = title;
    this.subtitle = subtitle;
    this.cameraPreview = cameraPreview;
    this.noVideoPlaceholder = noVideoPlaceholder;
    this.fabMute = fabMute;
    this.fabDisableCamera = fabDisableCamera;
    this.join = join;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCallOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCallOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added to parent
    // afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_video_call_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCallOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block runs the lookups in field order. The first null breaks out with id holding
    // that view's id.
    missingId: {
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.camera_preview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }
      id = R.id.no_video_placeholder;
      TextView noVideoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (noVideoPlaceholder == null) {
        break missingId;
      }
      id = R.id.fab_mute;
      FloatingActionButton fabMute = ViewBindings.findChildViewById(rootView, id);
      if (fabMute == null) {
        break missingId;
      }
      id = R.id.fab_disable_camera;
      FloatingActionButton fabDisableCamera = ViewBindings.findChildViewById(rootView, id);
      if (fabDisableCamera == null) {
        break missingId;
      }
      id = R.id.join;
      Button join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }
      // Reached only when all eight lookups succeeded. The root must itself be a LinearLayout, or
      // the cast throws.
      return new DialogVideoCallOnboardingBinding((LinearLayout) rootView, close, title, subtitle, cameraPreview, noVideoPlaceholder, fabMute, fabDisableCamera, join);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
