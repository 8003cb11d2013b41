/*
 * Gives the highlighted question card typed access to its answering-now label, expand icon,
 * participant image and name, and question text. inflate inflates the card detached from parent
 * and passes its root to bind. bind looks up the five children through nested null checks in a
 * fixed order, and the first one absent drops to the shared throw with its id. A returned binding
 * therefore always holds all five views and a ConstraintLayout root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.acura.travelhq.R;

/** Binding of layout view_highlighted_question_card (app.QuestionCardView): the asker's avatar and name, the question, the "answering now" label and the expand button. */
public final class ViewHighlightedQuestionCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final TextView answeringNowText;
  @NonNull
  public final ImageView expand;
  @NonNull
  public final ImageView participantImage;
  @NonNull
  public final TextView participantName;
  @NonNull
  public final TextView questionText;

  private ViewHighlightedQuestionCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answeringNowText,
      @NonNull ImageView expand, @NonNull ImageView participantImage, @NonNull TextView participantName,
      @NonNull TextView questionText) {
    this.rootView = rootView;
    this.answeringNowText = answeringNowText;
    this.expand = expand;
    this.participantImage = participantImage;
    this.participantName = participantName;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHighlightedQuestionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the card root itself rather than parent; when attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.view_highlighted_question_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHighlightedQuestionCardBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so when any check fails it still names that view; for
    // example, a missing participant_name leaves id at R.id.participant_name.
    int id = R.id.answering_now_text;
    TextView answeringNowText = ViewBindings.findChildViewById(rootView, id);
    if (answeringNowText != null) {
      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand != null) {
        id = R.id.participant_image;
        ImageView participantImage = ViewBindings.findChildViewById(rootView, id);
        if (participantImage != null) {
          id = R.id.participant_name;
          TextView participantName = ViewBindings.findChildViewById(rootView, id);
          if (participantName != null) {
            id = R.id.question_text;
            TextView questionText = ViewBindings.findChildViewById(rootView, id);
            if (questionText != null) {
              // The root must be a ConstraintLayout or this cast throws ClassCastException.
              return new ViewHighlightedQuestionCardBinding((ConstraintLayout) rootView, answeringNowText, expand,
                  participantImage, participantName, questionText);
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; getResourceName gives the package:type/entry form
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
