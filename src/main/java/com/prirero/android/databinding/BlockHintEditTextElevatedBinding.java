/*
 * Collects a HintEditText and a TextInputLayout from a tree whose root is an ElevatedView. inflate
 * creates the tree, and bind looks up both views in order before casting the root and building the
 * immutable binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.acura.travelhq.R;
import com.google.android.material.textfield.TextInputLayout;

import o.ElevatedView;
import o.HintEditText;
import androidx.viewbinding.ViewBindings;

public final class BlockHintEditTextElevatedBinding {
  @NonNull
  private final ElevatedView rootView;

  @NonNull
  public final HintEditText editText;

  @NonNull
  public final TextInputLayout editTextInput;

  private BlockHintEditTextElevatedBinding(@NonNull ElevatedView rootView,
      @NonNull HintEditText editText, @NonNull TextInputLayout editTextInput) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextInput = editTextInput;
  }

  public final View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public final ElevatedView getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static BlockHintEditTextElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockHintEditTextElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent by hand only when requested, so it is never attached twice;
    // attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(2131623986, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockHintEditTextElevatedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which ID appears in the error when several views are absent;
      // editText is checked first.
      id = R.id.editText;
      HintEditText editText = (HintEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editTextInput;
      TextInputLayout editTextInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (editTextInput == null) {
        break missingId;
      }

      // Casting the root after the lookups means a root that is not an ElevatedView throws
      // ClassCastException even when both children exist.
      return new BlockHintEditTextElevatedBinding((ElevatedView) rootView, editText, editTextInput);
    }
    // Reached only through a break; converts the failing ID into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
