/*
 * Binds the conversation list layout: a ContentLayout root with a search field, a button
 * container, a RecyclerView list, a margin spacer and a toolbar. inflate loads the layout and
 * passes its root to bind. bind looks up each of the five children by id and returns the binding
 * only when all are present. Unlike the bottom-navigation binding, the root is not also exposed as
 * a public field, so it is reachable only through getRoot.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.acura.travelhq.R;

import o.ButtonContainer;
import o.ContentLayout;
import o.MarginSpacer;
import o.SearchField;
import androidx.viewbinding.ViewBindings;

public final class FragmentConversationNavBinding implements ViewBinding {
  @NonNull
  private final ContentLayout rootView;

  @NonNull
  public final SearchField actionEditText;

  @NonNull
  public final ButtonContainer buttonContainer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MarginSpacer marginSpacer;

  @NonNull
  public final LinearLayout toolbar;

  private FragmentConversationNavBinding(@NonNull ContentLayout rootView,
      @NonNull SearchField actionEditText, @NonNull ButtonContainer buttonContainer,
      @NonNull RecyclerView list, @NonNull MarginSpacer marginSpacer,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.actionEditText = actionEditText;
    this.buttonContainer = buttonContainer;
    this.list = list;
    this.marginSpacer = marginSpacer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ContentLayout getRoot() {
    // Returns the same view that was passed to bind, typed as ContentLayout so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentConversationNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. parent, when given, only supplies layout params until the optional
    // addView below.
    View root = inflater.inflate(2131624099, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationNavBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Children are checked as action_edit_text, button_container, list, marginSpacer, toolbar. A
    // root with no children breaks on the first lookup and reports action_edit_text.
    missingId: {
      id = R.id.action_edit_text;
      SearchField actionEditText = (SearchField) ViewBindings.findChildViewById(rootView, id);
      if (actionEditText == null) {
        break missingId;
      }

      id = R.id.button_container;
      ButtonContainer buttonContainer = (ButtonContainer) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.marginSpacer;
      MarginSpacer marginSpacer = (MarginSpacer) ViewBindings.findChildViewById(rootView, id);
      if (marginSpacer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root only after all lookups means a root that is not a ContentLayout fails
      // with ClassCastException, not with the missing-view error.
      return new FragmentConversationNavBinding((ContentLayout) rootView, actionEditText,
          buttonContainer, list, marginSpacer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
