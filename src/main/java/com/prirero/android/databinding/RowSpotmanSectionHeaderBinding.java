/*
 * Gives typed access to a section-header row whose root is a ContentLayout with a title TextView
 * inside. The inflate overloads build the view from a layout resource and pass it to bind, which
 * resolves the child and stores it, so a binding is complete once constructed.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.acura.travelhq.R;

import o.ContentLayout;
import androidx.viewbinding.ViewBindings;

public final class RowSpotmanSectionHeaderBinding {
  private final ContentLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root.
   */
  public final ContentLayout linearLayout2;

  public final TextView title;

  private RowSpotmanSectionHeaderBinding(ContentLayout rootView, ContentLayout linearLayout2,
      TextView title) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.title = title;
  }

  public ContentLayout getRoot() {
    return rootView;
  }

  public static RowSpotmanSectionHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowSpotmanSectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131624392, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowSpotmanSectionHeaderBinding bind(View rootView) {
    ContentLayout linearLayout2 = (ContentLayout) rootView;

    TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
    // A layout lacking the id fails here with its resource name rather than later on first use.
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(R.id.title);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    return new RowSpotmanSectionHeaderBinding((ContentLayout) rootView, linearLayout2, title);
  }
}
