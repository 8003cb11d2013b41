/*
 * Inflates or binds the hang-up dialog layout and holds typed references to its title, subtitle
 * and two buttons. inflate creates the view tree and passes it to bind. bind looks up each child
 * by id and either builds the binding or throws, naming the first id it could not find.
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

/** View binding of R.layout.dialog_video_call_hang_up, the hang-up dialog (HangUpDialogFragment). */
public final class DialogVideoCallHangUpBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button hangUp;

  @NonNull
  public final Button stay;

  /**
   * Private, so a binding only comes from bind, which has already checked every field.
   */
  private DialogVideoCallHangUpBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull Button hangUp, @NonNull Button stay) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.hangUp = hangUp;
    this.stay = stay;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCallHangUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCallHangUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the parent only supplies layout params; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.dialog_video_call_hang_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCallHangUpBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break, id still holds the view that was
    // missing.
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
      id = R.id.hang_up;
      Button hangUp = ViewBindings.findChildViewById(rootView, id);
      if (hangUp == null) {
        break missingId;
      }
      id = R.id.stay;
      Button stay = ViewBindings.findChildViewById(rootView, id);
      if (stay == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so binding a view whose root is another type throws a
      // ClassCastException.
      return new DialogVideoCallHangUpBinding((LinearLayout) rootView, title, subtitle, hangUp, stay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
