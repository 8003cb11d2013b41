/*
 * Binds the views of one conversation row under a ContentLayout root: body and time text, a
 * join-video-chat button and a chat_row layout. inflate builds the row from a layout resource.
 * bind looks each child up by id in order and throws with the resource name of the first one
 * missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.acura.travelhq.R;

import o.ContentLayout;
import androidx.viewbinding.ViewBindings;

public final class RowConversationBinding {
  private final ContentLayout rootView;

  public final TextView body;

  /**
   * Unlike the container fields of the agenda and calendar bindings, chatRow is found by id under
   * the root rather than being the root, so it must be present for bind to succeed.
   */
  public final ContentLayout chatRow;

  public final Button joinVideoChat;

  public final TextView time;

  private RowConversationBinding(ContentLayout rootView, TextView body, ContentLayout chatRow,
      Button joinVideoChat, TextView time) {
    this.rootView = rootView;
    this.body = body;
    this.chatRow = chatRow;
    this.joinVideoChat = joinVideoChat;
    this.time = time;
  }

  public ContentLayout getRoot() {
    return rootView;
  }

  public static RowConversationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowConversationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches the row; addView does
    // that when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(2131624364, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowConversationBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order is body, chat_row, join_video_chat, time. The first null ends the block, so
    // a row lacking both body and time reports only body.
    missingId: {
      id = R.id.body;
      TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.chat_row;
      ContentLayout chatRow = (ContentLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatRow == null) {
        break missingId;
      }

      id = R.id.join_video_chat;
      Button joinVideoChat = (Button) ViewBindings.findChildViewById(rootView, id);
      if (joinVideoChat == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // All four children are non-null here; the root cast still throws ClassCastException if the
      // root is not a ContentLayout.
      return new RowConversationBinding((ContentLayout) rootView, body, chatRow, joinVideoChat, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
