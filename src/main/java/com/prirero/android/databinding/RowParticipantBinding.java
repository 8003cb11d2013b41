/*
 * Binds a participant row, whose root is a ContentLayout holding one image and two text views, to
 * typed final fields so callers reach those views without id lookups. Both inflate overloads
 * create the view and end in bind, and bind can also be handed a root that was inflated elsewhere.
 * Every child is resolved once in bind; after that the object only returns the stored references.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.acura.travelhq.R;

import o.ContentLayout;
import androidx.viewbinding.ViewBindings;

public final class RowParticipantBinding implements ViewBinding {
    @NonNull
    private final ContentLayout rootView;

    @NonNull
    public final ImageView participantImage;

    @NonNull
    public final TextView participantName;

    @NonNull
    public final TextView subtitle;

    private RowParticipantBinding(@NonNull final ContentLayout rootView, @NonNull final ImageView participantImage, @NonNull final TextView participantName, @NonNull final TextView subtitle) {
        this.rootView = rootView;
        this.participantImage = participantImage;
        this.participantName = participantName;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ContentLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowParticipantBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowParticipantBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the row itself instead of the
        // parent. The parent only lends layout parameters, and the row is added to it by hand
        // below, so attachToParent true needs a non-null parent.
        final View root = inflater.inflate(2131624379, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowParticipantBinding bind(@NonNull final View rootView) {
        // Looks up each required child in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            id = R.id.participant_image;
            ImageView participantImage = ViewBindings.findChildViewById(rootView, id);
            if (participantImage != null) {
                id = R.id.participant_name;
                TextView participantName = ViewBindings.findChildViewById(rootView, id);
                if (participantName != null) {
                    id = R.id.subtitle;
                    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        return new RowParticipantBinding((ContentLayout) rootView, participantImage, participantName, subtitle);
                    }
                }
            }
        }
        // Only reached when a lookup came back null, because success returns from inside the
        // block. For example, with the image found but no name, id is R.id.participant_name here
        // and the subtitle is never searched.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
