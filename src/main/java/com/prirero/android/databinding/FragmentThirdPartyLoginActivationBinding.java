/*
 * Holds typed references to the views of a login activation screen whose root is a ScrollView.
 * inflate builds the view tree from a fixed layout resource, optionally adds it to a parent, and
 * hands the root to bind. bind looks up nine child views by resource ID and passes them to the
 * private constructor. Callers reach the root through getRoot or getRootScrollView and the
 * children through public final fields that are set once. Binding either returns a fully filled
 * object or throws; it never returns one with missing views.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentThirdPartyLoginActivationBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through the two getters, which both
   * return this same object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final TextView noticesHtml;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout prireRoPolicyContainer;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * exists in the tree.
   */
  private FragmentThirdPartyLoginActivationBinding(@NonNull final ScrollView rootView,
      @NonNull final Button continueButton, @NonNull final TextView description,
      @NonNull final LinearLayout formContainer, @NonNull final LinearLayout headerContainer,
      @NonNull final LinearLayout mainContainer, @NonNull final TextView noticesHtml,
      @NonNull final ProgressBar progressBar, @NonNull final LinearLayout prireRoPolicyContainer,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.description = description;
    this.formContainer = formContainer;
    this.headerContainer = headerContainer;
    this.mainContainer = mainContainer;
    this.noticesHtml = noticesHtml;
    this.progressBar = progressBar;
    this.prireRoPolicyContainer = prireRoPolicyContainer;
    this.title = title;
  }

  @NonNull
  public final View getRoot() {
    // Returns the root widened to View for callers that do not need to know it is a ScrollView.
    return getRootScrollView();
  }

  @NonNull
  public final ScrollView getRootScrollView() {
    return rootView;
  }

  @NonNull
  public static FragmentThirdPartyLoginActivationBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // With a null parent and attachToParent false, the view is inflated without a parent's layout
    // parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThirdPartyLoginActivationBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      boolean attachToParent) {
    // Layout resource of this binding
    final View root = inflater.inflate(2131624146, parent, false);
    // The inflater is always told not to attach, and the view is added here instead, so the
    // returned root is the inflated view rather than the parent. If attachToParent is true, parent
    // must not be null, or addView throws a NullPointerException.
    if (attachToParent)     {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child still throws even though the view has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentThirdPartyLoginActivationBinding bind(@NonNull final View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path, with id still
    // holding the ID that failed. For example, if continueButton and description are found but
    // formContainer is not, id equals R.id.formContainer when the block exits.
    missingId:             {
      id = R.id.continueButton;
      final Button continueButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null)       {
        break missingId;
      }

      id = R.id.description;
      final TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null)       {
        break missingId;
      }

      id = R.id.formContainer;
      final LinearLayout formContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null)       {
        break missingId;
      }

      id = R.id.headerContainer;
      final LinearLayout headerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null)       {
        break missingId;
      }

      id = R.id.mainContainer;
      final LinearLayout mainContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null)       {
        break missingId;
      }

      id = R.id.noticesHtml;
      final TextView noticesHtml = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noticesHtml == null)       {
        break missingId;
      }

      id = R.id.progressBar;
      final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null)       {
        break missingId;
      }

      id = R.id.prireRoPolicyContainer;
      final LinearLayout prireRoPolicyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (prireRoPolicyContainer == null)       {
        break missingId;
      }

      id = R.id.title;
      final TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null)       {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast requires the layout's top view to be
      // a ScrollView and throws ClassCastException otherwise.
      return new FragmentThirdPartyLoginActivationBinding((ScrollView) rootView, continueButton,
          description, formContainer, headerContainer, mainContainer, noticesHtml, progressBar,
          prireRoPolicyContainer, title);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message says
    // which view is missing.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
