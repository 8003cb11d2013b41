/*
 * Binds a ScrollView-rooted layout to thirteen typed child views: images, footer texts, a button,
 * a progress bar and a footer LinearLayout. inflate builds the tree from a layout resource and
 * passes it to bind, which searches for each child in a fixed order and stops at the first missing
 * one with a NullPointerException carrying its resource name. Only a fully resolved tree produces
 * an instance, so every public field is non-null once the object exists; the ScrollView root is
 * reached through getRootView or, as a plain View, getRoot.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentLandingPageBinding {

    /**
     * Found by R.id.activationListFooter, the first lookup in bind, so its absence is reported
     * before any other.
     */
    public final LinearLayout activationListFooter;

    public final ImageView backgroundImage;

    public final Button button;

    /**
     * Looked up by R.id.center_footer; the three footer fields map from underscored IDs, the rest
     * from IDs spelled like the fields.
     */
    public final TextView centerFooter;

    /**
     * The root itself, not found by search; its ScrollView type comes from the cast in bind.
     */
    private final ScrollView rootView;

    public final ImageView defaultAppImage;

    /**
     * Separate from universalDescriptionTextView; each has its own ID and its own null check.
     */
    public final TextView descriptionTextView;

    public final TextView leftFooter;

    /**
     * Found by R.id.progressBar; the search covers only views beneath this binding's root.
     */
    public final ProgressBar progressBar;

    public final TextView rightFooter;

    public final ImageView scanIconImage;

    public final TextView titleTextView;

    public final TextView universalDescriptionTextView;

    public final ImageView universalImage;

    /**
     * Private, so only bind creates instances; arguments after the root arrive in alphabetical
     * field order, the same order bind searches in.
     */
    private FragmentLandingPageBinding(ScrollView rootView, LinearLayout activationListFooter,
            ImageView backgroundImage, Button button, TextView centerFooter,
            ImageView defaultAppImage, TextView descriptionTextView, TextView leftFooter,
            ProgressBar progressBar, TextView rightFooter, ImageView scanIconImage,
            TextView titleTextView, TextView universalDescriptionTextView,
            ImageView universalImage) {
        this.rootView = rootView;
        this.activationListFooter = activationListFooter;
        this.backgroundImage = backgroundImage;
        this.button = button;
        this.centerFooter = centerFooter;
        this.defaultAppImage = defaultAppImage;
        this.descriptionTextView = descriptionTextView;
        this.leftFooter = leftFooter;
        this.progressBar = progressBar;
        this.rightFooter = rightFooter;
        this.scanIconImage = scanIconImage;
        this.titleTextView = titleTextView;
        this.universalDescriptionTextView = universalDescriptionTextView;
        this.universalImage = universalImage;
    }

    /**
     * Inflates with no parent, so the root is detached and lacks parent layout params.
     */
    public static FragmentLandingPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLandingPageBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching is done by addView when attachToParent is
        // true, which needs a non-null parent.
        View root = ((View)inflater.inflate(2131624114, parent, false));
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentLandingPageBinding bind(View rootView) {
                            int id;
                            // Each step stores the ID in id before searching and breaks out on
                            // null, so the code after the block knows which view failed; e.g. if
                            // both leftFooter and rightFooter are absent, the search stops at
                            // R.id.left_footer and rightFooter is never looked up.
                            missingId: {
                                id = R.id.activationListFooter;
                                LinearLayout activationListFooter = ViewBindings.findChildViewById(rootView, R.id.activationListFooter);
                                if (activationListFooter == null) {
                                    break missingId;
                                }
                                id = R.id.backgroundImage;
                                ImageView backgroundImage = ViewBindings.findChildViewById(rootView, R.id.backgroundImage);
                                if (backgroundImage == null) {
                                    break missingId;
                                }
                                id = R.id.button;
                                Button button = ViewBindings.findChildViewById(rootView, R.id.button);
                                if (button == null) {
                                    break missingId;
                                }
                                id = R.id.center_footer;
                                TextView centerFooter = ViewBindings.findChildViewById(rootView, R.id.center_footer);
                                if (centerFooter == null) {
                                    break missingId;
                                }
                                id = R.id.defaultAppImage;
                                ImageView defaultAppImage = ViewBindings.findChildViewById(rootView, R.id.defaultAppImage);
                                if (defaultAppImage == null) {
                                    break missingId;
                                }
                                id = R.id.descriptionTextView;
                                TextView descriptionTextView = ViewBindings.findChildViewById(rootView, R.id.descriptionTextView);
                                if (descriptionTextView == null) {
                                    break missingId;
                                }
                                id = R.id.left_footer;
                                TextView leftFooter = ViewBindings.findChildViewById(rootView, R.id.left_footer);
                                if (leftFooter == null) {
                                    break missingId;
                                }
                                id = R.id.progressBar;
                                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
                                if (progressBar == null) {
                                    break missingId;
                                }
                                id = R.id.right_footer;
                                TextView rightFooter = ViewBindings.findChildViewById(rootView, R.id.right_footer);
                                if (rightFooter == null) {
                                    break missingId;
                                }
                                id = R.id.scanIconImage;
                                ImageView scanIconImage = ViewBindings.findChildViewById(rootView, R.id.scanIconImage);
                                if (scanIconImage == null) {
                                    break missingId;
                                }
                                id = R.id.titleTextView;
                                TextView titleTextView = ViewBindings.findChildViewById(rootView, R.id.titleTextView);
                                if (titleTextView == null) {
                                    break missingId;
                                }
                                id = R.id.universalDescriptionTextView;
                                TextView universalDescriptionTextView = ViewBindings.findChildViewById(rootView, R.id.universalDescriptionTextView);
                                if (universalDescriptionTextView == null) {
                                    break missingId;
                                }
                                // Last check; passing it means all thirteen children were found.
                                id = R.id.universalImage;
                                ImageView universalImage = ViewBindings.findChildViewById(rootView, R.id.universalImage);
                                if (universalImage == null) {
                                    break missingId;
                                }

                                // The root is cast to ScrollView only after every child is found;
                                // a different root type throws ClassCastException here.
                                return new FragmentLandingPageBinding(((ScrollView)rootView),
                                activationListFooter, backgroundImage, button, centerFooter,
                                defaultAppImage, descriptionTextView, leftFooter, progressBar,
                                rightFooter, scanIconImage, titleTextView, universalDescriptionTextView,
                                universalImage);
                            }
                            // Reached only by a break; the numeric ID is turned into its full
                            // resource name for the message.
                            String resourceName = rootView.getResources().getResourceName(id);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
}

    /**
     * Returns the same object as getRootView, widened to View.
     */
    public final View getRoot() {
        return ((View)getRootView());
    }

    public final ScrollView getRootView() {
        return rootView;
    }
}
