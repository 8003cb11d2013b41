/*
 * Wraps an inflated view tree with a RelativeLayout root and two TextView children, so callers get
 * the children without repeated lookups. Both inflate overloads end in bind, which resolves the
 * children by resource ID and throws a NullPointerException naming the first absent one. The
 * private constructor is reached only from bind, so every instance holds non-null views.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class BlockListHeaderBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView listHeaderSubtitle;

  @NonNull
  public final TextView listHeaderTitle;

  private BlockListHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView listHeaderSubtitle, @NonNull TextView listHeaderTitle) {
    this.rootView = rootView;
    this.listHeaderSubtitle = listHeaderSubtitle;
    this.listHeaderTitle = listHeaderTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the parent supply layout params for the new root, while
    // inflate still returns that root, which bind needs, rather than the parent.
    View root = inflater.inflate(2131623991, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockListHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.listHeaderSubtitle;
      TextView listHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.listHeaderTitle;
      TextView listHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new BlockListHeaderBinding((RelativeLayout) rootView, listHeaderSubtitle,
          listHeaderTitle);
    }
    // id still holds the lookup that failed, e.g. R.id.listHeaderTitle when only the title is
    // absent, and getResourceName renders it in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
