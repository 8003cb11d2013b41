/*
 * Wraps the views of the unmute dialog layout so callers reach its title, subtitle and two buttons
 * as typed fields instead of looking them up. Callers either inflate the layout through inflate,
 * which then binds it, or pass an already inflated root to bind. bind checks for each required
 * child in turn and throws a NullPointerException naming the first missing one, so any binding it
 * returns holds all four views.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.acura.travelhq.R;

/** View binding of R.layout.dialog_video_call_unmute, the unmute request dialog (UnmuteDialogFragment). */
public final class DialogVideoCallUnmuteBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button unmute;

  @NonNull
  public final Button cancel;

  private DialogVideoCallUnmuteBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull Button unmute, @NonNull Button cancel) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.unmute = unmute;
    this.cancel = cancel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCallUnmuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCallUnmuteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so the inflater returns the layout's own root
    // rather than parent, while parent still supplies layout params; attaching is done afterwards
    // by hand. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_video_call_unmute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCallUnmuteBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the view that was
    // missing, so the code after the block reports exactly that one.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.unmute;
      Button unmute = ViewBindings.findChildViewById(rootView, id);
      if (unmute == null) {
        break missingId;
      }
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }
      return new DialogVideoCallUnmuteBinding((LinearLayout) rootView, title, subtitle, unmute, cancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
