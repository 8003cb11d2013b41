/*
 * Gives typed access to the views of a QR layout. inflate builds the tree, and bind checks that
 * backgroundOverlay, qrAvatar and qrContainer exist below the root before the constructor stores
 * them with it. Because the constructor runs only after the last check passes, none of the fields
 * is ever null. The first absent view stops binding with a NullPointerException naming it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.acura.travelhq.R;

import o.ImageBlockView;
import androidx.viewbinding.ViewBindings;

public final class FragmentScannerQrBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View backgroundOverlay;

    @NonNull
    public final ImageBlockView qrAvatar;

    @NonNull
    public final ImageBlockView qrContainer;

    private FragmentScannerQrBinding(@NonNull FrameLayout rootView,
            @NonNull View backgroundOverlay, @NonNull ImageBlockView qrAvatar,
            @NonNull ImageBlockView qrContainer) {
        this.rootView = rootView;
        this.backgroundOverlay = backgroundOverlay;
        this.qrAvatar = qrAvatar;
        this.qrContainer = qrContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScannerQrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScannerQrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params here; attaching happens separately below when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(2131624138, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScannerQrBinding bind(@NonNull View rootView) {
        // Leaving the block means id holds the first required view that is missing.
        int id;
        missingId: {
            id = R.id.backgroundOverlay;
            // findChildViewById searches the root's children, not the root itself, so a root
            // carrying this id would not satisfy the check.
            View backgroundOverlay = ViewBindings.findChildViewById(rootView, R.id.backgroundOverlay);
            if (backgroundOverlay != null) {
                id = R.id.qrAvatar;
                ImageBlockView qrAvatar = (ImageBlockView) ViewBindings.findChildViewById(rootView, R.id.qrAvatar);
                if (qrAvatar != null) {
                    id = R.id.qrContainer;
                    ImageBlockView qrContainer = (ImageBlockView) ViewBindings.findChildViewById(rootView, R.id.qrContainer);
                    if (qrContainer != null) {
                        // Casting the root to FrameLayout throws ClassCastException if the
                        // inflated layout has another root type.
                        return new FragmentScannerQrBinding((FrameLayout) rootView, backgroundOverlay,
                                qrAvatar, qrContainer);
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
