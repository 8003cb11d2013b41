/*
 * Holds typed, non-null references to the views of the fragment_note layout, so callers can reach
 * them without repeated lookups. Either inflate overload builds the layout and hands its root to
 * bind, and bind can also be called on a root that is already inflated. bind checks each required
 * id in a fixed order. It then either builds the object or throws, naming the first id it could
 * not find. The root view and noteRL are the same RelativeLayout.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.acura.travelhq.R;

import o.ContentLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.appcompat.widget.AppCompatImageView;
import o.NoteParentView;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field stays
 * fixed after binding.
 */
public final class FragmentNoteBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContentLayout attachImagesLayout;

  @NonNull
  public final Guideline gCenter;

  @NonNull
  public final AppCompatImageView ivCamera;

  @NonNull
  public final AppCompatImageView ivGallery;

  @NonNull
  public final NoteParentView noteParent;

  /**
   * This view is not looked up by id. bind fills it with the root itself, so it can never be
   * reported missing.
   */
  @NonNull
  public final RelativeLayout noteRL;

  @NonNull
  public final ScrollView noteScrollView;

  @NonNull
  public final View noteSeparator;

  @NonNull
  public final LinearLayout notesLayout;

  @NonNull
  public final ImageView parentIcon;

  @NonNull
  public final TextView parentTitle;

  @NonNull
  public final View popupMenuAnchor;

  /**
   * The constructor only stores references. All null checks happen in bind, its sole caller.
   */
  private FragmentNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentLayout attachImagesLayout, @NonNull Guideline gCenter,
      @NonNull AppCompatImageView ivCamera, @NonNull AppCompatImageView ivGallery, @NonNull NoteParentView noteParent,
      @NonNull RelativeLayout noteRL, @NonNull ScrollView noteScrollView,
      @NonNull View noteSeparator, @NonNull LinearLayout notesLayout,
      @NonNull ImageView parentIcon, @NonNull TextView parentTitle,
      @NonNull View popupMenuAnchor) {
    this.rootView = rootView;
    this.attachImagesLayout = attachImagesLayout;
    this.gCenter = gCenter;
    this.ivCamera = ivCamera;
    this.ivGallery = ivGallery;
    this.noteParent = noteParent;
    this.noteRL = noteRL;
    this.noteScrollView = noteScrollView;
    this.noteSeparator = noteSeparator;
    this.notesLayout = notesLayout;
    this.parentIcon = parentIcon;
    this.parentTitle = parentTitle;
    this.popupMenuAnchor = popupMenuAnchor;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps root pointing at the inflated layout. With
    // true, LayoutInflater returns the parent, and bind would run on the wrong view. The parent is
    // still passed so that the root's layout params come from it.
    View root = inflater.inflate(R.layout.fragment_note, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error below can name it.
    int id;
    // Each failed lookup leaves this block at once, so only the first missing view in this order
    // is reported. For example, if ivCamera is absent, id stays R.id.ivCamera and the later ids
    // are never checked.
    missingId: {
      id = R.id.attachImagesLayout;
      ContentLayout attachImagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachImagesLayout == null) {
        break missingId;
      }

      id = R.id.gCenter;
      Guideline gCenter = ViewBindings.findChildViewById(rootView, id);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      AppCompatImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      AppCompatImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.noteParent;
      NoteParentView noteParent = ViewBindings.findChildViewById(rootView, id);
      if (noteParent == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups. A root that is not a RelativeLayout therefore
      // fails with ClassCastException, even if later views are also missing.
      RelativeLayout noteRL = (RelativeLayout) rootView;

      id = R.id.noteScrollView;
      ScrollView noteScrollView = ViewBindings.findChildViewById(rootView, id);
      if (noteScrollView == null) {
        break missingId;
      }

      id = R.id.noteSeparator;
      View noteSeparator = ViewBindings.findChildViewById(rootView, id);
      if (noteSeparator == null) {
        break missingId;
      }

      id = R.id.notesLayout;
      LinearLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.parentIcon;
      ImageView parentIcon = ViewBindings.findChildViewById(rootView, id);
      if (parentIcon == null) {
        break missingId;
      }

      id = R.id.parentTitle;
      TextView parentTitle = ViewBindings.findChildViewById(rootView, id);
      if (parentTitle == null) {
        break missingId;
      }

      id = R.id.popupMenuAnchor;
      View popupMenuAnchor = ViewBindings.findChildViewById(rootView, id);
      if (popupMenuAnchor == null) {
        break missingId;
      }

      return new FragmentNoteBinding((RelativeLayout) rootView, attachImagesLayout, gCenter,
          ivCamera, ivGallery, noteParent, noteRL, noteScrollView, noteSeparator, notesLayout,
          parentIcon, parentTitle, popupMenuAnchor);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the message
    // readable. The method throws rather than return null because its result is @NonNull.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
