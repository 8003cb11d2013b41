/*
 * Binds a video-call row for an active-speaker view with two participant areas, one prefixed main
 * and one prefixed top, each with a name and a short name, plus a label, a top-active frame and a
 * VideoTileView. inflate loads the layout and delegates to bind, which looks up all nine children
 * one by one in field order and stops with a NullPointerException at the first absent id. The
 * root, a ContentLayout, is cast last, so a missing child is reported before a wrong root type.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.acura.travelhq.R;

import o.ContentLayout;
import o.VideoTileView;
import androidx.viewbinding.ViewBindings;

public final class RowVideoCallActiveSpeakerBinding {
  private final ContentLayout rootView;

  public final TextView embeddedLabel;

  public final FrameLayout mainContainer;

  public final TextView mainName;

  public final TextView mainShortName;

  public final FrameLayout topActive;

  public final FrameLayout topContainer;

  public final TextView topName;

  public final TextView topShortName;

  /**
   * The only child typed as VideoTileView here; its cast in bind fails if the view found is not a
   * VideoTileView.
   */
  public final VideoTileView wrapTopContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private RowVideoCallActiveSpeakerBinding(ContentLayout rootView, TextView embeddedLabel,
      FrameLayout mainContainer, TextView mainName, TextView mainShortName, FrameLayout topActive,
      FrameLayout topContainer, TextView topName, TextView topShortName,
      VideoTileView wrapTopContainer) {
    this.rootView = rootView;
    this.embeddedLabel = embeddedLabel;
    this.mainContainer = mainContainer;
    this.mainName = mainName;
    this.mainShortName = mainShortName;
    this.topActive = topActive;
    this.topContainer = topContainer;
    this.topName = topName;
    this.topShortName = topShortName;
    this.wrapTopContainer = wrapTopContainer;
  }

  public ContentLayout getRoot() {
    return rootView;
  }

  public static RowVideoCallActiveSpeakerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowVideoCallActiveSpeakerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent but false yields a detached root sized for that parent; with a null parent,
    // attachToParent must be false or addView throws.
    View root = inflater.inflate(2131624397, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowVideoCallActiveSpeakerBinding bind(View rootView) {
    // Lookups run in declaration order; a layout missing both embedded_label and main_name reports
    // only embedded_label.
    TextView embeddedLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.embedded_label);
    if (embeddedLabel == null) {
      String missingId = rootView.getResources().getResourceName(R.id.embedded_label);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // Three FrameLayouts are resolved: main_container, top_active and top_container; each cast
    // throws ClassCastException if the view found there is not a FrameLayout.
    FrameLayout mainContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.main_container);
    if (mainContainer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.main_container);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    TextView mainName = (TextView) ViewBindings.findChildViewById(rootView, R.id.main_name);
    if (mainName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.main_name);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    TextView mainShortName = (TextView) ViewBindings.findChildViewById(rootView, R.id.main_short_name);
    if (mainShortName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.main_short_name);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    FrameLayout topActive = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.top_active);
    if (topActive == null) {
      String missingId = rootView.getResources().getResourceName(R.id.top_active);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    FrameLayout topContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.top_container);
    if (topContainer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.top_container);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    TextView topName = (TextView) ViewBindings.findChildViewById(rootView, R.id.top_name);
    if (topName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.top_name);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    TextView topShortName = (TextView) ViewBindings.findChildViewById(rootView, R.id.top_short_name);
    if (topShortName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.top_short_name);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // Checked last among the children, so it is only reached after the eight lookups above
    // succeed.
    VideoTileView wrapTopContainer = (VideoTileView) ViewBindings.findChildViewById(rootView, R.id.wrap_top_container);
    if (wrapTopContainer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.wrap_top_container);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // Arguments follow the constructor's order, which matches the field order; swapping two
    // same-typed ones, such as topName and topShortName, would compile but bind the wrong views.
    return new RowVideoCallActiveSpeakerBinding((ContentLayout) rootView, embeddedLabel,
        mainContainer, mainName, mainShortName, topActive, topContainer, topName, topShortName,
        wrapTopContainer);
  }
}
