/*
 * Binds the empty-state placeholder layout, whose only required child is the no-data title text.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.acura.travelhq.R;

/** Holds the views of R.layout.no_data_placeholder: a list's empty / no-result message. */
public final class NoDataPlaceholderBinding {
  /**
   * Kept as a plain View, so bind accepts a root of any view type without a cast.
   */
  @NonNull
  private final View rootView;
  @NonNull
  public final TextView noDataTitle;

  private NoDataPlaceholderBinding(@NonNull View rootView, @NonNull TextView noDataTitle) {
    this.rootView = rootView;
    this.noDataTitle = noDataTitle;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root comes back; with attachToParent
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.no_data_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataPlaceholderBinding bind(@NonNull View rootView) {
    TextView noDataTitle = ViewBindings.findChildViewById(rootView, R.id.no_data_title);
    // The missing view is reported by its resource name and no binding is made.
    if (noDataTitle == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.no_data_title)));
    }
    return new NoDataPlaceholderBinding(rootView, noDataTitle);
  }
}
