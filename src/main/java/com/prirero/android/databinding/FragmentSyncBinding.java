/*
 * Binds a loading screen under a RelativeLayout root: a splash view, a sponsors image, a
 * horizontal progress view, and a loading block with a spinner and a text. bind resolves the six
 * children by id in a fixed order, and only a complete set reaches the constructor, so each field
 * is non-null once a binding exists. The first child not found ends binding with a
 * NullPointerException that names its resource.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.acura.travelhq.R;

import common.HorizontalProgressView;
import common.SplashView;
import androidx.viewbinding.ViewBindings;

public final class FragmentSyncBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The layout must declare a HorizontalProgressView, or a subclass, under this id for the cast
     * in bind to hold.
     */
    @NonNull
    public final HorizontalProgressView activationHorizontalProgress;

    /**
     * Found by id like progressLoading and textLoading; bind checks each one on its own, not
     * whether they sit inside this view.
     */
    @NonNull
    public final LinearLayout loadingView;

    @NonNull
    public final ProgressBar progressLoading;

    @NonNull
    public final SplashView splash;

    @NonNull
    public final ImageView sponsors;

    @NonNull
    public final TextView textLoading;

    private FragmentSyncBinding(@NonNull RelativeLayout rootView,
            @NonNull HorizontalProgressView activationHorizontalProgress,
            @NonNull LinearLayout loadingView, @NonNull ProgressBar progressLoading,
            @NonNull SplashView splash, @NonNull ImageView sponsors,
            @NonNull TextView textLoading) {
        this.rootView = rootView;
        this.activationHorizontalProgress = activationHorizontalProgress;
        this.loadingView = loadingView;
        this.progressLoading = progressLoading;
        this.splash = splash;
        this.sponsors = sponsors;
        this.textLoading = textLoading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSyncBinding inflate(@NonNull LayoutInflater inflater) {
        // Overload with no parent, so the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSyncBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then added to parent by hand when attachToParent is true, which
        // then needs a non-null parent.
        View root = inflater.inflate(2131624145, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSyncBinding bind(@NonNull View rootView) {
        // Leaving the block means id holds the first required view that is missing.
        int id;
        missingId: {
            id = R.id.activation_horizontal_progress;
            // Lookups run in the order activation_horizontal_progress, loading_view,
            // progress_loading, splash, sponsors, text_loading. Each id is stored before its
            // lookup, so a failure leaves id pointing at that view.
            HorizontalProgressView activationHorizontalProgress = (HorizontalProgressView) ViewBindings.findChildViewById(rootView, R.id.activation_horizontal_progress);
            if (activationHorizontalProgress != null) {
                id = R.id.loading_view;
                LinearLayout loadingView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.loading_view);
                if (loadingView != null) {
                    id = R.id.progress_loading;
                    ProgressBar progressLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_loading);
                    if (progressLoading != null) {
                        id = R.id.splash;
                        SplashView splash = (SplashView) ViewBindings.findChildViewById(rootView, R.id.splash);
                        if (splash != null) {
                            id = R.id.sponsors;
                            ImageView sponsors = (ImageView) ViewBindings.findChildViewById(rootView, R.id.sponsors);
                            if (sponsors != null) {
                                id = R.id.text_loading;
                                TextView textLoading = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_loading);
                                if (textLoading != null) {
                                    // Reached only after all six lookups return non-null. The root
                                    // cast to RelativeLayout throws ClassCastException for another
                                    // root type.
                                    return new FragmentSyncBinding((RelativeLayout) rootView,
                                            activationHorizontalProgress, loadingView, progressLoading, splash,
                                            sponsors, textLoading);
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // Example: if only sponsors is missing, the first four lookups pass, id holds
        // R.id.sponsors, and the exception message names sponsors.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
