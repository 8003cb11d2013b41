/*
 * Binds one inflated view tree to typed references: inflate builds the tree from a layout resource
 * and hands it to bind, which looks up a progress bar, an ExoPlayer PlayerView and two volume
 * ImageViews beneath a FrameLayout root. The lookups run in a fixed order, and any miss throws
 * before a binding object exists, so a constructed instance always holds four non-null views plus
 * its root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.acura.travelhq.R;

import com.google.android.exoplayer2.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private, and every field is final and
 * set once.
 */
public final class FragmentFeedVideoFullscreenBinding {

    public final ProgressBar progressBar;

    public final PlayerView pvFullScreen;

    public final ImageView volumeOff;

    public final ImageView volumeOn;

    private final FrameLayout rootView;

    private FragmentFeedVideoFullscreenBinding(FrameLayout rootView, ProgressBar progressBar,
            PlayerView pvFullScreen, ImageView volumeOff, ImageView volumeOn) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.pvFullScreen = pvFullScreen;
        this.volumeOff = volumeOff;
        this.volumeOn = volumeOn;
    }

    /**
     * Inflates without a parent, so the root gets no parent layout params and is not attached
     * anywhere.
     */
    public static FragmentFeedVideoFullscreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFeedVideoFullscreenBinding inflate(
            LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation always passes false for attaching and adds the view afterwards only when
        // asked; parent still supplies layout params. Passing true for attachToParent requires a
        // non-null parent.
        View root = ((View)inflater.inflate(2131624111, parent, false));
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentFeedVideoFullscreenBinding bind(View rootView) {
                        int id;
                        // id records the ID being searched just before each lookup, so after a
                        // break it names the first missing view; e.g. if volumeOff is absent, id
                        // holds R.id.volumeOff and volumeOn is never searched.
                        missingId: {
                            id = R.id.progressBar;
                            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
                            if (progressBar == null) {
                                break missingId;
                            }
                            id = R.id.pvFullScreen;
                            PlayerView pvFullScreen = ViewBindings.findChildViewById(rootView, R.id.pvFullScreen);
                            if (pvFullScreen == null) {
                                break missingId;
                            }
                            id = R.id.volumeOff;
                            ImageView volumeOff = ViewBindings.findChildViewById(rootView, R.id.volumeOff);
                            if (volumeOff == null) {
                                break missingId;
                            }
                            id = R.id.volumeOn;
                            ImageView volumeOn = ViewBindings.findChildViewById(rootView, R.id.volumeOn);
                            if (volumeOn == null) {
                                break missingId;
                            }

                            // The cast throws ClassCastException if the root is not a FrameLayout,
                            // and it runs only after all four lookups pass.
                            return new FragmentFeedVideoFullscreenBinding(((FrameLayout)rootView),
                            progressBar, pvFullScreen, volumeOff, volumeOn);
                        }
                        String resourceName = rootView.getResources().getResourceName(id);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
}

    public final View getRoot() {
        return ((View)getRootView());
    }

    public final FrameLayout getRootView() {
        return rootView;
    }
}
