/*
 * Holds typed references to the views of one layout so callers can reach its player, question
 * input, tabs, pager and toolbar without repeated ID lookups. Callers either inflate the layout
 * through an inflate overload or pass an existing view tree to bind. Both routes end in bind,
 * which resolves fifteen child views by ID and builds the immutable holder only when every one is
 * present. The root must itself be a ContentLayout, because bind casts it to that type and getRoot
 * returns it. Nothing is cached, so each bind or inflate call yields a new, independent instance.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.acura.travelhq.R;

import o.ClapView;
import o.ContentLayout;
import app.CountdownView;
import app.QuestionCardView;
import app.PlayerContainer;
import com.google.android.material.tabs.TabLayout;
import android.widget.CheckBox;
import o.TopOfView;
import androidx.viewbinding.ViewBindings;

public final class FragmentVirtualSessionBinding
{
  @NonNull
  public final ContentLayout bottomBar;
  @NonNull
  public final Button buttonSendQuestion;
  @NonNull
  public final CheckBox checkBoxAnonymous;
  @NonNull
  public final ClapView clappingView;
  @NonNull
  public final CountdownView countdownTimerView;
  @NonNull
  public final QuestionCardView highlightedQuestionCard;
  @NonNull
  public final ContentLayout interactiveContainer;
  @NonNull
  public final PlayerContainer livePlayerView;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final Button tapToUnmute;
  @NonNull
  public final EditText textInput;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final TopOfView topOfView;
  @NonNull
  public final ViewPager viewPager;
  @NonNull
  public final TextView whoIsWatchingTv;
  /**
   * The view passed to bind, which is the view the lookups searched and not one of its children;
   * it is reachable only through getRoot.
   */
  @NonNull
  private final ContentLayout rootView;
  
  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the constructor itself only stores the references.
   */
  private FragmentVirtualSessionBinding(@NonNull ContentLayout rootView, @NonNull ContentLayout bottomBar, @NonNull Button buttonSendQuestion, @NonNull CheckBox checkBoxAnonymous, @NonNull ClapView clappingView, @NonNull CountdownView countdownTimerView, @NonNull QuestionCardView highlightedQuestionCard, @NonNull ContentLayout interactiveContainer, @NonNull PlayerContainer livePlayerView, @NonNull TabLayout tabLayout, @NonNull Button tapToUnmute, @NonNull EditText textInput, @NonNull Toolbar toolbar, @NonNull TopOfView topOfView, @NonNull ViewPager viewPager, @NonNull TextView whoIsWatchingTv)
  {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.buttonSendQuestion = buttonSendQuestion;
    this.checkBoxAnonymous = checkBoxAnonymous;
    this.clappingView = clappingView;
    this.countdownTimerView = countdownTimerView;
    this.highlightedQuestionCard = highlightedQuestionCard;
    this.interactiveContainer = interactiveContainer;
    this.livePlayerView = livePlayerView;
    this.tabLayout = tabLayout;
    this.tapToUnmute = tapToUnmute;
    this.textInput = textInput;
    this.toolbar = toolbar;
    this.topOfView = topOfView;
    this.viewPager = viewPager;
    this.whoIsWatchingTv = whoIsWatchingTv;
  }
  
  @NonNull
  public static FragmentVirtualSessionBinding bind(@NonNull View view)
  {
    // i is set to each ID just before that ID is looked up, so when a lookup returns null control
    // falls out of the nesting with i naming exactly that view. For example, if bottom_bar is
    // found but button_send_question is not, i is R.id.button_send_question and the thrown message
    // names that ID.
    int i = R.id.bottom_bar;
    // Each cast assumes the layout declares this ID with this view type; a type mismatch throws
    // ClassCastException here rather than yielding null.
    ContentLayout bottomBar = (ContentLayout)ViewBindings.findChildViewById(view, R.id.bottom_bar);
    if (bottomBar != null)
    {
      i = R.id.button_send_question;
      Button buttonSendQuestion = (Button)ViewBindings.findChildViewById(view, R.id.button_send_question);
      if (buttonSendQuestion != null)
      {
        i = R.id.check_box_anonymous;
        CheckBox checkBoxAnonymous = (CheckBox)ViewBindings.findChildViewById(view, R.id.check_box_anonymous);
        if (checkBoxAnonymous != null)
        {
          i = R.id.clapping_view;
          ClapView clappingView = (ClapView)ViewBindings.findChildViewById(view, R.id.clapping_view);
          if (clappingView != null)
          {
            i = R.id.countdown_timer_view;
            CountdownView countdownTimerView = (CountdownView)ViewBindings.findChildViewById(view, R.id.countdown_timer_view);
            if (countdownTimerView != null)
            {
              i = R.id.highlighted_question_card;
              QuestionCardView highlightedQuestionCard = (QuestionCardView)ViewBindings.findChildViewById(view, R.id.highlighted_question_card);
              if (highlightedQuestionCard != null)
              {
                i = R.id.interactive_container;
                ContentLayout interactiveContainer = (ContentLayout)ViewBindings.findChildViewById(view, R.id.interactive_container);
                if (interactiveContainer != null)
                {
                  i = R.id.live_player_view;
                  PlayerContainer livePlayerView = (PlayerContainer)ViewBindings.findChildViewById(view, R.id.live_player_view);
                  if (livePlayerView != null)
                  {
                    i = R.id.tab_layout;
                    TabLayout tabLayout = (TabLayout)ViewBindings.findChildViewById(view, R.id.tab_layout);
                    if (tabLayout != null)
                    {
                      i = R.id.tap_to_unmute;
                      Button tapToUnmute = (Button)ViewBindings.findChildViewById(view, R.id.tap_to_unmute);
                      if (tapToUnmute != null)
                      {
                        i = R.id.text_input;
                        EditText textInput = (EditText)ViewBindings.findChildViewById(view, R.id.text_input);
                        if (textInput != null)
                        {
                          i = R.id.toolbar;
                          Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, R.id.toolbar);
                          if (toolbar != null)
                          {
                            i = R.id.top_of_view;
                            TopOfView topOfView = (TopOfView)ViewBindings.findChildViewById(view, R.id.top_of_view);
                            if (topOfView != null)
                            {
                              i = R.id.view_pager;
                              ViewPager viewPager = (ViewPager)ViewBindings.findChildViewById(view, R.id.view_pager);
                              if (viewPager != null)
                              {
                                i = R.id.who_is_watching_tv;
                                TextView whoIsWatchingTv = (TextView)ViewBindings.findChildViewById(view, R.id.who_is_watching_tv);
                                if (whoIsWatchingTv != null) {
                                  // Reached only when all fifteen lookups succeed. The root cast
                                  // is the one check the null tests do not cover: a root of
                                  // another type throws ClassCastException instead of the
                                  // missing-view exception.
                                  return new FragmentVirtualSessionBinding((ContentLayout)view, bottomBar, buttonSendQuestion, checkBoxAnonymous, clappingView, countdownTimerView, highlightedQuestionCard, interactiveContainer, livePlayerView, tabLayout, tapToUnmute, textInput, toolbar, topOfView, viewPager, whoIsWatchingTv);
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Shared failure path for all fifteen checks. getResourceName turns the numeric ID in i into
    // its full resource name, so the message reads "Missing required view with ID:" followed by a
    // name ending in, for example, id/toolbar when only the toolbar is absent.
    String resourceName = view.getResources().getResourceName(i);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
    throw exception;
  }
  
  /**
   * Inflates with no parent and no attachment, so the root gets no LayoutParams from a parent and
   * the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentVirtualSessionBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static FragmentVirtualSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    // attachToRoot is always false, so inflate returns the layout root and not the parent, which
    // is the view bind must cast. When attachToParent is true, addView attaches the root
    // separately, and parent must then be non-null.
    View view = inflater.inflate(2131624149, parent, false);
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
