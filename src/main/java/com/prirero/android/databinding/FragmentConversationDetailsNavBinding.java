package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.acura.travelhq.R;
import com.prirero.android.ui.views.PrireRoEditText;

import o.LeaveButton;
import androidx.viewbinding.ViewBindings;

/**
 * A list of conversation members and controls to add participants, rename or leave
 * the conversation.
 */
public final class FragmentConversationDetailsNavBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A view to add a new user to this conversation.
   */
  @NonNull
  public final PrireRoEditText addParticipant;

  /**
   * A divider view.
   */
  @NonNull
  public final View div1;

  /**
   * A divider view.
   */
  @NonNull
  public final View div2;

  /**
   * A control to leave this conversation.
   */
  @NonNull
  public final LeaveButton leave;

  /**
   * A number of conversation participants.
   */
  @NonNull
  public final TextView membersCount;

  /**
   * A label for {@link R.id#membersCount}.
   */
  @NonNull
  public final TextView membersLabel;

  /**
   * A container view for participant views.
   */
  @NonNull
  public final LinearLayout participantsContainer;

  /**
   * A view to rename this conversation.
   */
  @NonNull
  public final PrireRoEditText rename;

  private FragmentConversationDetailsNavBinding(@NonNull ScrollView rootView,
      @NonNull PrireRoEditText addParticipant, @NonNull View div1, @NonNull View div2,
      @NonNull LeaveButton leave, @NonNull TextView membersCount, @NonNull TextView membersLabel,
      @NonNull LinearLayout participantsContainer, @NonNull PrireRoEditText rename) {
    this.rootView = rootView;
    this.addParticipant = addParticipant;
    this.div1 = div1;
    this.div2 = div2;
    this.leave = leave;
    this.membersCount = membersCount;
    this.membersLabel = membersLabel;
    this.participantsContainer = participantsContainer;
    this.rename = rename;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationDetailsNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationDetailsNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false so the call returns the inflated root instead of the parent; the
    // parent still supplies layout params.
    View root = inflater.inflate(2131624098, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationDetailsNavBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups follow field order, addParticipant first and rename last; with several views
    // missing, only the first in that order is named.
    missingId: {
      id = R.id.addParticipant;
      // addParticipant and rename share the PrireRoEditText type and differ only by id, so swapping
      // the ids in the layout swaps the fields without any error.
      PrireRoEditText addParticipant = (PrireRoEditText) ViewBindings.findChildViewById(rootView, id);
      if (addParticipant == null) {
        break missingId;
      }

      id = R.id.div_1;
      // The dividers are kept as plain View with no cast, so any view type under div_1 or div_2 is
      // accepted; only their absence fails.
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div_2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.leave;
      LeaveButton leave = (LeaveButton) ViewBindings.findChildViewById(rootView, id);
      if (leave == null) {
        break missingId;
      }

      id = R.id.membersCount;
      TextView membersCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (membersCount == null) {
        break missingId;
      }

      id = R.id.membersLabel;
      TextView membersLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (membersLabel == null) {
        break missingId;
      }

      id = R.id.participantsContainer;
      LinearLayout participantsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (participantsContainer == null) {
        break missingId;
      }

      id = R.id.rename;
      PrireRoEditText rename = (PrireRoEditText) ViewBindings.findChildViewById(rootView, id);
      if (rename == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ScrollView only throws after all eight
      // children have been found.
      return new FragmentConversationDetailsNavBinding((ScrollView) rootView, addParticipant, div1,
          div2, leave, membersCount, membersLabel, participantsContainer, rename);
    }
    // The thrown message carries the resource name of the first missing view, not its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
