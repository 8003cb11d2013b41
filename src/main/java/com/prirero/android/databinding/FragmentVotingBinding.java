/*
 * Binds a ContentLayout root that contains a TextView, selectAnswerText, and a LinearLayout,
 * voteButtonContainer, and keeps all three as final fields. Every creation path ends in bind. It
 * resolves select_answer_text and then vote_button_container, and throws if either is absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.acura.travelhq.R;

import o.ContentLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentVotingBinding
{
  @NonNull
  public final TextView selectAnswerText;
  @NonNull
  private final ContentLayout rootView;
  @NonNull
  public final LinearLayout voteButtonContainer;
  
  private FragmentVotingBinding(@NonNull ContentLayout rootView, @NonNull TextView selectAnswerText, @NonNull LinearLayout voteButtonContainer)
  {
    this.rootView = rootView;
    this.selectAnswerText = selectAnswerText;
    this.voteButtonContainer = voteButtonContainer;
  }
  
  @NonNull
  public static FragmentVotingBinding bind(@NonNull View view)
  {
    // i starts on the first ID and moves on only after that view is found, so the message after
    // the nested checks names the first missing view. With select_answer_text present and
    // vote_button_container absent, it reports vote_button_container.
    int i = R.id.select_answer_text;
    TextView selectAnswerText = (TextView)ViewBindings.findChildViewById(view, R.id.select_answer_text);
    if (selectAnswerText != null)
    {
      i = R.id.vote_button_container;
      LinearLayout voteButtonContainer = (LinearLayout)ViewBindings.findChildViewById(view, R.id.vote_button_container);
      if (voteButtonContainer != null) {
        // Both lookups succeeded. The root must still be a ContentLayout, or this cast throws
        // ClassCastException.
        return new FragmentVotingBinding((ContentLayout)view, selectAnswerText, voteButtonContainer);
      }
    }
    String resourceName = view.getResources().getResourceName(i);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
    throw exception;
  }
  
  @NonNull
  public static FragmentVotingBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static FragmentVotingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    // The parent supplies LayoutParams only. Attaching is a separate addView, so bind receives the
    // layout root and not parent.
    View view = inflater.inflate(2131624155, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  
  @NonNull
  public ContentLayout getRoot()
  {
    return this.rootView;
  }
}
