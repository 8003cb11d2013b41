/*
 * Gives typed access to the views of the fragment_event_login_activation layout, whose root is a
 * ScrollView. Both inflate overloads build the tree from that layout and pass its root to bind.
 * bind looks up eleven descendants by id and hands them, with the cast root, to the private
 * constructor. Inflating a fresh tree and binding an existing one both end in bind, so a layout
 * that lacks any listed id fails when the binding is created rather than later, when a field is
 * first used.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.acura.travelhq.R;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class FragmentEventLoginActivationBinding {
  /**
   * Root of the bound tree; getRootView returns it as a ScrollView and getRoot returns the same
   * object typed as View.
   */
  private final ScrollView rootView;

  public final Button button;

  public final TextView descriptionTextView;

  public final TextInputLayout emailTextInput;

  public final LinearLayout formContainer;

  public final LinearLayout headerContainer;

  public final TextView noticesHtml;

  public final TextView passwordDescriptionTextView;

  public final TextInputLayout passwordTextInput;

  public final ProgressBar progressBar;

  public final LinearLayout prireRoPolicyContainer;

  public final TextView titleTextView;

  /**
   * Private so that only bind creates instances, and bind calls it only after every lookup
   * returned non-null, so none of the public view fields is ever null.
   */
  private FragmentEventLoginActivationBinding(ScrollView rootView, Button button,
      TextView descriptionTextView, TextInputLayout emailTextInput,
      LinearLayout formContainer, LinearLayout headerContainer,
      TextView noticesHtml, TextView passwordDescriptionTextView,
      TextInputLayout passwordTextInput, ProgressBar progressBar,
      LinearLayout prireRoPolicyContainer, TextView titleTextView) {
    this.rootView = rootView;
    this.button = button;
    this.descriptionTextView = descriptionTextView;
    this.emailTextInput = emailTextInput;
    this.formContainer = formContainer;
    this.headerContainer = headerContainer;
    this.noticesHtml = noticesHtml;
    this.passwordDescriptionTextView = passwordDescriptionTextView;
    this.passwordTextInput = passwordTextInput;
    this.progressBar = progressBar;
    this.prireRoPolicyContainer = prireRoPolicyContainer;
    this.titleTextView = titleTextView;
  }

  public View getRoot() {
    return getRootView();
  }

  public ScrollView getRootView() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back detached and is inflated without layout
   * params from any parent.
   */
  public static FragmentEventLoginActivationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching is requested, so the inflater uses parent
   * only to create the root's layout params; the explicit addView then does the attaching.
   * attachToParent true needs a non-null parent, or addView throws.
   */
  public static FragmentEventLoginActivationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_event_login_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its id in id before searching, so a break out of the labelled block leaves id
   * naming the first view not found, in the order written; for example, with button present but
   * descriptionTextView absent, id holds R.id.descriptionTextView.
   */
  public static FragmentEventLoginActivationBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.emailTextInput;
      TextInputLayout emailTextInput = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInput == null) {
        break missingId;
      }

      id = R.id.formContainer;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.noticesHtml;
      TextView noticesHtml = ViewBindings.findChildViewById(rootView, id);
      if (noticesHtml == null) {
        break missingId;
      }

      id = R.id.passwordDescriptionTextView;
      TextView passwordDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.passwordTextInput;
      TextInputLayout passwordTextInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInput == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.prireRoPolicyContainer;
      LinearLayout prireRoPolicyContainer = ViewBindings.findChildViewById(rootView, id);
      if (prireRoPolicyContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Requires rootView itself to be a ScrollView; any other root type throws ClassCastException
      // here, after all eleven lookups have passed.
      return new FragmentEventLoginActivationBinding((ScrollView) rootView, button,
          descriptionTextView, emailTextInput, formContainer, headerContainer, noticesHtml,
          passwordDescriptionTextView, passwordTextInput, progressBar, prireRoPolicyContainer,
          titleTextView);
    }
    // Reached only through a break: the failing id is turned into its package:type/entry resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
