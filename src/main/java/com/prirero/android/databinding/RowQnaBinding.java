/*
 * Binds a row rooted in a ContentLayout to text views for the question, its time, the participant
 * name and the answering-now text, plus a participant image and a ConstraintLayout Barrier.
 * Inflation goes through two inflate overloads into bind, which resolves the six children in a
 * fixed order and builds the object only when all are present. References are captured once and
 * held in final fields, so the binding stays tied to the hierarchy it was built from.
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

import androidx.constraintlayout.widget.Barrier;
import o.ContentLayout;
import androidx.viewbinding.ViewBindings;

public final class RowQnaBinding implements ViewBinding {
    @NonNull
    private final ContentLayout rootView;

    @NonNull
    public final TextView answeringNowText;

    @NonNull
    public final ImageView participantImage;

    /**
     * A Barrier is a layout helper rather than visible content, yet bind requires it like any
     * other child, so removing it from the layout makes bind throw.
     */
    @NonNull
    public final Barrier participantImageAndNameBarrier;

    @NonNull
    public final TextView participantName;

    @NonNull
    public final TextView questionText;

    @NonNull
    public final TextView questionTime;

    private RowQnaBinding(@NonNull final ContentLayout rootView, @NonNull final TextView answeringNowText, @NonNull final ImageView participantImage, @NonNull final Barrier participantImageAndNameBarrier, @NonNull final TextView participantName, @NonNull final TextView questionText, @NonNull final TextView questionTime) {
        this.rootView = rootView;
        this.answeringNowText = answeringNowText;
        this.participantImage = participantImage;
        this.participantImageAndNameBarrier = participantImageAndNameBarrier;
        this.participantName = participantName;
        this.questionText = questionText;
        this.questionTime = questionTime;
    }

    @Override
    @NonNull
    public ContentLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowQnaBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowQnaBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing false keeps the inflater from returning the parent. The row view comes back, is
        // added to parent only when asked, and is then bound; with attachToParent true the parent
        // has to be non-null.
        final View root = inflater.inflate(2131624381, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowQnaBinding bind(@NonNull final View rootView) {
        // Looks up each required child in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            id = R.id.answering_now_text;
            TextView answeringNowText = ViewBindings.findChildViewById(rootView, id);
            if (answeringNowText != null) {
                id = R.id.participant_image;
                ImageView participantImage = ViewBindings.findChildViewById(rootView, id);
                if (participantImage != null) {
                    id = R.id.participant_image_and_name_barrier;
                    // The assignment narrows the generic result to Barrier, so a view with this id
                    // but of another class throws ClassCastException here.
                    Barrier participantImageAndNameBarrier = ViewBindings.findChildViewById(rootView, id);
                    if (participantImageAndNameBarrier != null) {
                        id = R.id.participant_name;
                        TextView participantName = ViewBindings.findChildViewById(rootView, id);
                        if (participantName != null) {
                            id = R.id.question_text;
                            TextView questionText = ViewBindings.findChildViewById(rootView, id);
                            if (questionText != null) {
                                id = R.id.question_time;
                                TextView questionTime = ViewBindings.findChildViewById(rootView, id);
                                if (questionTime != null) {
                                    // The root is cast to ContentLayout only after all six lookups
                                    // succeed, so a layout with another root type fails here with
                                    // ClassCastException.
                                    return new RowQnaBinding((ContentLayout) rootView, answeringNowText, participantImage, participantImageAndNameBarrier, participantName, questionText, questionTime);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last id tried, which is the one that returned null. For instance, if
        // answering_now_text is absent, the block is left after the first check and the message
        // names that id without any further lookup.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
