/*
 * Binds a card layout whose root is an ElevatedCardView, exposing a ContentBarrier, a
 * ContentLayout, a LinearLayout, an ImageView and four TextViews as final fields. inflate builds
 * the view tree and passes it to bind. bind looks each child up by resource ID in declaration
 * order and builds the binding only if all are found; otherwise it throws a NullPointerException
 * naming the first absent ID. The root is exposed twice, through getRoot and rootCardView.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.acura.travelhq.R;

import o.ContentBarrier;
import o.ContentLayout;
import o.ElevatedCardView;
import androidx.viewbinding.ViewBindings;

public final class BlockMeetingBinding {
  @NonNull
  private final ElevatedCardView rootView;

  @NonNull
  public final ContentBarrier barrier1;

  @NonNull
  public final ContentLayout blockMeetingLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final LinearLayout rightLinearLayout;

  /**
   * The same object as rootView: bind fills both from the root itself.
   */
  @NonNull
  public final ElevatedCardView rootCardView;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView titleTextView;

  private BlockMeetingBinding(@NonNull ElevatedCardView rootView, @NonNull ContentBarrier barrier1,
      @NonNull ContentLayout blockMeetingLayout, @NonNull TextView dateTextView,
      @NonNull TextView locationTextView, @NonNull LinearLayout rightLinearLayout,
      @NonNull ElevatedCardView rootCardView, @NonNull ImageView statusImageView,
      @NonNull TextView timeTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.blockMeetingLayout = blockMeetingLayout;
    this.dateTextView = dateTextView;
    this.locationTextView = locationTextView;
    this.rightLinearLayout = rightLinearLayout;
    this.rootCardView = rootCardView;
    this.statusImageView = statusImageView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public ElevatedCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params while returning the
    // card itself for bind.
    View root = inflater.inflate(2131623994, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockMeetingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    // Seven children are looked up in this block; rootCardView is not among them, so it can never
    // be reported missing.
    missingId: {
      id = R.id.barrier_1;
      ContentBarrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.blockMeetingLayout;
      ContentLayout blockMeetingLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockMeetingLayout == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.rightLinearLayout;
      LinearLayout rightLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLinearLayout == null) {
        break missingId;
      }

      // The root is the card, so it is cast rather than searched for among its children; since
      // this cast comes before the statusImageView lookup, a root of another type throws
      // ClassCastException even when a later child is also absent.
      ElevatedCardView rootCardView = (ElevatedCardView) rootView;

      id = R.id.statusImageView;
      ImageView statusImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView and rootCardView both receive the one cast root.
      return new BlockMeetingBinding((ElevatedCardView) rootView, barrier1, blockMeetingLayout,
          dateTextView, locationTextView, rightLinearLayout, rootCardView, statusImageView,
          timeTextView, titleTextView);
    }
    // Example: if timeTextView is absent, id is R.id.timeTextView and titleTextView is never
    // looked up, so a layout lacking both reports only timeTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
