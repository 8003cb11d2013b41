/*
 * Binds a LinearLayout root with two FrameLayout children, comment and vote. The root is exposed
 * twice: privately as rootView for getRoot and publicly as fragmentVotecommentNav. bind looks up
 * comment and then vote, and throws naming whichever lookup failed first.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentVotecommentNavBinding
{
  @NonNull
  public final FrameLayout comment;
  /**
   * The same object as rootView, so anything done through this field is visible through getRoot()
   * as well.
   */
  @NonNull
  public final LinearLayout fragmentVotecommentNav;
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final FrameLayout vote;
  
  private FragmentVotecommentNavBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout comment, @NonNull LinearLayout fragmentVotecommentNav, @NonNull FrameLayout vote)
  {
    this.rootView = rootView;
    this.comment = comment;
    this.fragmentVotecommentNav = fragmentVotecommentNav;
    this.vote = vote;
  }
  
  @NonNull
  public static FragmentVotecommentNavBinding bind(@NonNull View view)
  {
    FrameLayout comment = (FrameLayout)ViewBindings.findChildViewById(view, R.id.comment);
    int i;
    // The root is cast to LinearLayout only after comment is found. A missing comment is therefore
    // reported before a wrong root type could throw ClassCastException.
    if (comment != null)
    {
      // The root layout itself is also exposed as fragmentVotecommentNav
      LinearLayout navLayout = (LinearLayout)view;
      FrameLayout vote = (FrameLayout)ViewBindings.findChildViewById(view, R.id.vote);
      if (vote != null) {
        return new FragmentVotecommentNavBinding(navLayout, comment, navLayout, vote);
      }
      // Reached only when comment was found but vote was not, so the message names vote.
      i = R.id.vote;
    }
    else
    {
      i = R.id.comment;
    }
    String resourceName = view.getResources().getResourceName(i);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
    throw exception;
  }
  
  @NonNull
  public static FragmentVotecommentNavBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static FragmentVotecommentNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    // attachToRoot false makes inflate return the LinearLayout root itself, which bind casts;
    // addView attaches it only when attachToParent is true.
    View view = inflater.inflate(2131624154, parent, false);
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
