/*
 * Binds the comment form layout: a ScrollView holding a question EditText, a send button, an error
 * message, an anonymity toggle with its label, and a replier row. The inflate overloads load the
 * layout and feed the root to bind. bind resolves eight children by id, each required, and stores
 * them in final fields. A missing child raises NullPointerException naming its resource. The
 * binding holds only these view references and adds no behaviour to the views.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.acura.travelhq.R;

import o.AnonymousToggle;
import androidx.viewbinding.ViewBindings;

public final class FragmentCommentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonSendQuestion;

  @NonNull
  public final EditText editQuestion;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView labelTo;

  @NonNull
  public final TextView replier;

  @NonNull
  public final LinearLayout replierContainer;

  @NonNull
  public final TextView textAnonymous;

  @NonNull
  public final AnonymousToggle toggleAnonymous;

  /**
   * Private so that bind is the only path to an instance, which guarantees every field was found
   * non-null.
   */
  private FragmentCommentBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonSendQuestion, @NonNull EditText editQuestion,
      @NonNull TextView errorMessage, @NonNull TextView labelTo, @NonNull TextView replier,
      @NonNull LinearLayout replierContainer, @NonNull TextView textAnonymous,
      @NonNull AnonymousToggle toggleAnonymous) {
    this.rootView = rootView;
    this.buttonSendQuestion = buttonSendQuestion;
    this.editQuestion = editQuestion;
    this.errorMessage = errorMessage;
    this.labelTo = labelTo;
    this.replier = replier;
    this.replierContainer = replierContainer;
    this.textAnonymous = textAnonymous;
    this.toggleAnonymous = toggleAnonymous;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root keeps no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root. Attaching
    // inside inflate would make it return parent, which bind would then treat as the root.
    View root = inflater.inflate(2131624097, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The eight lookups run in field order. For a layout lacking both label_to and
    // toggle_anonymous, id is label_to at the break, so only that name is reported.
    missingId: {
      id = R.id.button_send_question;
      Button buttonSendQuestion = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonSendQuestion == null) {
        break missingId;
      }

      id = R.id.edit_question;
      EditText editQuestion = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editQuestion == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.label_to;
      TextView labelTo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTo == null) {
        break missingId;
      }

      id = R.id.replier;
      TextView replier = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (replier == null) {
        break missingId;
      }

      id = R.id.replier_container;
      LinearLayout replierContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (replierContainer == null) {
        break missingId;
      }

      id = R.id.text_anonymous;
      TextView textAnonymous = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAnonymous == null) {
        break missingId;
      }

      id = R.id.toggle_anonymous;
      // The toggle is checked last, so it is reported only when all seven earlier views exist.
      AnonymousToggle toggleAnonymous = (AnonymousToggle) ViewBindings.findChildViewById(rootView, id);
      if (toggleAnonymous == null) {
        break missingId;
      }

      return new FragmentCommentBinding((ScrollView) rootView, buttonSendQuestion, editQuestion,
          errorMessage, labelTo, replier, replierContainer, textAnonymous, toggleAnonymous);
    }
    // The message is built from the resource entry name, not the numeric id, so the reader sees a
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
