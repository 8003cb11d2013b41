/*
 * Binds a LinearLayout-rooted loading screen to a cancel Button, two ProgressBars and two
 * TextViews. inflate creates the tree from a layout resource and calls bind, which searches the
 * children in order and throws a NullPointerException naming the first missing ID, so an instance
 * exists only when all five are present.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentLoadingBinding {

    public final Button cancelButton;

    /**
     * Looked up by R.id.definite_circle_bar; a separate view from loadingProgressBar, each checked
     * on its own.
     */
    public final ProgressBar definiteCircleBar;

    public final ProgressBar loadingProgressBar;

    public final TextView loadingTitle;

    public final TextView progressText;

    private final LinearLayout rootView;

    /**
     * Private; bind is the only caller, passing views in the order it found them.
     */
    private FragmentLoadingBinding(LinearLayout rootView, Button cancelButton,
            ProgressBar definiteCircleBar, ProgressBar loadingProgressBar, TextView loadingTitle,
            TextView progressText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.definiteCircleBar = definiteCircleBar;
        this.loadingProgressBar = loadingProgressBar;
        this.loadingTitle = loadingTitle;
        this.progressText = progressText;
    }

    /**
     * No parent, so the root stays detached and gets no parent layout params.
     */
    public static FragmentLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLoadingBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; attaching, if asked, is done by addView and needs a
        // non-null parent.
        View root = ((View)inflater.inflate(2131624118, parent, false));
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentLoadingBinding bind(View rootView) {
                    int id;
                    // id is updated before each search so the error names the failing view; e.g. a
                    // layout lacking loading_title but holding cancel_button, definite_circle_bar
                    // and loading_progressBar ends with id equal to R.id.loading_title, and
                    // progress_text is never searched.
                    missingId: {
                        id = R.id.cancel_button;
                        Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button);
                        if (cancelButton == null) {
                            break missingId;
                        }
                        id = R.id.definite_circle_bar;
                        ProgressBar definiteCircleBar = ViewBindings.findChildViewById(rootView, R.id.definite_circle_bar);
                        if (definiteCircleBar == null) {
                            break missingId;
                        }
                        id = R.id.loading_progressBar;
                        ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, R.id.loading_progressBar);
                        if (loadingProgressBar == null) {
                            break missingId;
                        }
                        id = R.id.loading_title;
                        TextView loadingTitle = ViewBindings.findChildViewById(rootView, R.id.loading_title);
                        if (loadingTitle == null) {
                            break missingId;
                        }
                        id = R.id.progress_text;
                        TextView progressText = ViewBindings.findChildViewById(rootView, R.id.progress_text);
                        if (progressText == null) {
                            break missingId;
                        }

                        // The root cast runs only after all five lookups pass; any other root type
                        // gives a ClassCastException.
                        return new FragmentLoadingBinding(((LinearLayout)rootView),
                        cancelButton, definiteCircleBar, loadingProgressBar, loadingTitle,
                        progressText);
                    }
                    // Resolves the numeric ID to its full resource name, which is appended to the
                    // fixed message text.
                    String resourceName = rootView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
}

    public final View getRoot() {
        return ((View)getRootView());
    }

    public final LinearLayout getRootView() {
        return rootView;
    }
}
