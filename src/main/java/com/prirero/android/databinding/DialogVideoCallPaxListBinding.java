/*
 * Inflates or binds the video-call participant list sheet and keeps typed references to its title,
 * close button and RecyclerView. inflate creates the tree and passes it to bind. bind looks up
 * each child by id in order and throws a NullPointerException naming the first one not found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.acura.travelhq.R;

/** View binding of R.layout.dialog_video_call_pax_list, the participants sheet of a video call (PaxListDetailBottomSheetFragment). */
public final class DialogVideoCallPaxListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton close;

  /**
   * Only the RecyclerView reference; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView list;

  private DialogVideoCallPaxListBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ImageButton close, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.title = title;
    this.close = close;
    this.list = list;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCallPaxListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCallPaxListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_call_pax_list, parent, false);
    // Requires a non-null parent when true, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCallPaxListBinding bind(@NonNull View rootView) {
    int id;
    // After a failed lookup, id still names the missing view, which the message below reports.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      // Casts the root to LinearLayout, so the layout's root must be one.
      return new DialogVideoCallPaxListBinding((LinearLayout) rootView, title, close, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
