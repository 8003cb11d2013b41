/*
 * Binds a sessions navigation layout with a LinearLayout root. It holds a toolbar, a button
 * container, a TitlePageIndicator, a ViewPager for sessions, and a spinner container with a
 * progress bar. Inflating hands the tree to bind, which looks up all six children by id in a fixed
 * order. It constructs the binding only when every one is present, so each public field is
 * non-null afterwards. No field refers to the root; each is a descendant found by id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.acura.travelhq.R;
import com.prirero.android.ui.views.agenda.TitlePageIndicator;

import androidx.viewbinding.ViewBindings;

public final class FragmentSessionsNavBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout buttonContainer;

    @NonNull
    public final FrameLayout containerWithSpinner;

    /**
     * The cast in bind requires the view under R.id.indicator to be a TitlePageIndicator or a
     * subclass.
     */
    @NonNull
    public final TitlePageIndicator indicator;

    @NonNull
    public final ProgressBar loadingProgressBar;

    /**
     * bind only stores this reference and does not connect it to indicator.
     */
    @NonNull
    public final ViewPager sessionsPager;

    @NonNull
    public final LinearLayout toolbar;

    private FragmentSessionsNavBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout buttonContainer, @NonNull FrameLayout containerWithSpinner,
            @NonNull TitlePageIndicator indicator, @NonNull ProgressBar loadingProgressBar,
            @NonNull ViewPager sessionsPager, @NonNull LinearLayout toolbar) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.containerWithSpinner = containerWithSpinner;
        this.indicator = indicator;
        this.loadingProgressBar = loadingProgressBar;
        this.sessionsPager = sessionsPager;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSessionsNavBinding inflate(@NonNull LayoutInflater inflater) {
        // Overload with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSessionsNavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, and the view is added to parent only when attachToParent is
        // true, which then needs a non-null parent.
        View root = inflater.inflate(2131624140, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSessionsNavBinding bind(@NonNull View rootView) {
        // Leaving the block means id holds the first required view that is missing.
        int id;
        missingId: {
            id = R.id.button_container;
            // The cast applies to whatever view carries the id. A view of another class there
            // throws ClassCastException instead of taking the missing-view path.
            LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.button_container);
            if (buttonContainer != null) {
                id = R.id.container_with_spinner;
                FrameLayout containerWithSpinner = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.container_with_spinner);
                if (containerWithSpinner != null) {
                    id = R.id.indicator;
                    TitlePageIndicator indicator = (TitlePageIndicator) ViewBindings.findChildViewById(rootView, R.id.indicator);
                    if (indicator != null) {
                        // The search is scoped to this root, so the same id name used in other
                        // layouts resolves only within this tree.
                        id = R.id.loading_progressBar;
                        ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.loading_progressBar);
                        if (loadingProgressBar != null) {
                            id = R.id.sessions_pager;
                            ViewPager sessionsPager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.sessions_pager);
                            if (sessionsPager != null) {
                                // Checked last, so a layout missing only toolbar passes all five
                                // earlier lookups before failing.
                                id = R.id.toolbar;
                                LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                if (toolbar != null) {
                                    return new FragmentSessionsNavBinding((LinearLayout) rootView,
                                            buttonContainer, containerWithSpinner, indicator, loadingProgressBar,
                                            sessionsPager, toolbar);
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
        // getResourceName resolves id through the root's resources and gives a full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
