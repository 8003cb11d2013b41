/*
 * Holds typed references to the five views of an activation screen with a branding text input,
 * rooted in a ScrollView. inflate builds the tree from a fixed layout resource, optionally adds it
 * to a parent, and passes the root to bind. bind finds each child by ID in a fixed order and
 * either builds the object through the private constructor or throws an exception naming the first
 * missing ID.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.acura.travelhq.R;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class FragmentUniversalActivationBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView brandingDescriptionTextView;

  @NonNull
  public final TextInputLayout brandingTextInput;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Called only from bind, after each view has been found, so no field is ever null.
   */
  private FragmentUniversalActivationBinding(@NonNull final ScrollView rootView,
      @NonNull final TextView brandingDescriptionTextView,
      @NonNull final TextInputLayout brandingTextInput, @NonNull final Button button,
      @NonNull final ImageView image, @NonNull final ProgressBar progressBar) {
    this.rootView = rootView;
    this.brandingDescriptionTextView = brandingDescriptionTextView;
    this.brandingTextInput = brandingTextInput;
    this.button = button;
    this.image = image;
    this.progressBar = progressBar;
  }

  @NonNull
  public final View getRoot() {
    // Widens the ScrollView root to View; use getRootScrollView when ScrollView methods are
    // needed.
    return getRootScrollView();
  }

  @NonNull
  public final ScrollView getRootScrollView() {
    return rootView;
  }

  @NonNull
  public static FragmentUniversalActivationBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUniversalActivationBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, boolean attachToParent) {
    // Layout resource of this binding
    final View root = inflater.inflate(2131624147, parent, false);
    // Attachment is done here rather than by the inflater so that the returned root stays the
    // inflated view. A null parent with attachToParent true throws.
    if (attachToParent)     {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUniversalActivationBinding bind(@NonNull final View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // The lookups run in field order, and id is reassigned before each one, so on break it names
    // the view that was not found. For example, it is R.id.image when the first three views exist.
    missingId:             {
      id = R.id.brandingDescriptionTextView;
      final TextView brandingDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (brandingDescriptionTextView == null)       {
        break missingId;
      }

      id = R.id.brandingTextInput;
      final TextInputLayout brandingTextInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (brandingTextInput == null)       {
        break missingId;
      }

      id = R.id.button;
      final Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null)       {
        break missingId;
      }

      id = R.id.image;
      final ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null)       {
        break missingId;
      }

      id = R.id.progressBar;
      final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null)       {
        break missingId;
      }

      // The cast requires the layout's top view to be a ScrollView.
      return new FragmentUniversalActivationBinding((ScrollView) rootView,
          brandingDescriptionTextView, brandingTextInput, button, image, progressBar);
    }
    // Converts the failing numeric ID into its resource name for the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
