/*
 * Binds a LinearLayout root holding two buttons, qa and voting, and keeps all three as final
 * fields. bind checks qa first and voting second. It picks the ID for the error message only on
 * the branch that failed, instead of setting a running ID before each lookup.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentVotecommentActionbarBinding
{
  @NonNull
  public final Button qa;
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final Button voting;
  
  private FragmentVotecommentActionbarBinding(@NonNull LinearLayout rootView, @NonNull Button qa, @NonNull Button voting)
  {
    this.rootView = rootView;
    this.qa = qa;
    this.voting = voting;
  }
  
  @NonNull
  public static FragmentVotecommentActionbarBinding bind(@NonNull View view)
  {
    // When both buttons are missing, only qa is reported, because voting is never searched.
    Button qa = (Button)ViewBindings.findChildViewById(view, R.id.qa);
    int i;
    if (qa != null)
    {
      Button voting = (Button)ViewBindings.findChildViewById(view, R.id.voting);
      if (voting != null) {
        // The root must be a LinearLayout, since getRoot returns that type; any other root throws
        // ClassCastException here.
        return new FragmentVotecommentActionbarBinding((LinearLayout)view, qa, voting);
      }
      i = R.id.voting;
    }
    else
    {
      i = R.id.qa;
    }
    String resourceName = view.getResources().getResourceName(i);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
    throw exception;
  }
  
  @NonNull
  public static FragmentVotecommentActionbarBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static FragmentVotecommentActionbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    // The inflated root, never parent, is what reaches bind, because attachToRoot is false and
    // attaching is a separate addView.
    View view = inflater.inflate(2131624153, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  
  @NonNull
  public LinearLayout getRoot()
  {
    return this.rootView;
  }
}
