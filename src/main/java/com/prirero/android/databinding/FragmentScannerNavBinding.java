/*
 * Wraps an inflated scanner layout so callers reach its children through typed fields instead of
 * repeated lookups. Both inflate methods build the view tree and pass it to bind. bind finds five
 * required children by id and turns the bottomSheet child into a BottomSheetScannerBinding. Only
 * then does it call the private constructor, so every field is set once and is never null. A
 * missing child ends in a NullPointerException that names it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.acura.travelhq.R;

import o.ContentLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBindings;
import androidx.compose.ui.platform.ComposeView;

public final class FragmentScannerNavBinding implements ViewBinding {
    @NonNull
    private final ContentLayout rootView;

    /**
     * Holds the result of BottomSheetScannerBinding.bind on the view found under R.id.bottomSheet,
     * rather than that raw view itself.
     */
    @NonNull
    public final BottomSheetScannerBinding bottomSheet;

    @NonNull
    public final FrameLayout cameraContainer;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final TabLayout tabs;

    private FragmentScannerNavBinding(@NonNull ContentLayout rootView,
            @NonNull BottomSheetScannerBinding bottomSheet, @NonNull FrameLayout cameraContainer,
            @NonNull ComposeView composeView, @NonNull ViewPager pager, @NonNull TabLayout tabs) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.cameraContainer = cameraContainer;
        this.composeView = composeView;
        this.pager = pager;
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public ContentLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScannerNavBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a container and the result
        // is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScannerNavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so parent only supplies layout params and the view is
        // added by hand below. If attachToParent is true, parent must be non-null, or addView
        // throws NullPointerException.
        View root = inflater.inflate(2131624137, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScannerNavBinding bind(@NonNull View rootView) {
        // Leaving the block means id holds the first required view that is missing.
        int id;
        missingId: {
            id = R.id.bottomSheet;
            View bottomSheet = ViewBindings.findChildViewById(rootView, R.id.bottomSheet);
            if (bottomSheet != null) {
                // The nested binding is built as soon as bottomSheet is found, before the
                // remaining lookups, so this work is done even when a later view turns out
                // missing.
                BottomSheetScannerBinding binding_bottomSheet = BottomSheetScannerBinding.bind(bottomSheet);
                id = R.id.cameraContainer;
                FrameLayout cameraContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.cameraContainer);
                if (cameraContainer != null) {
                    id = R.id.composeView;
                    ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, R.id.composeView);
                    if (composeView != null) {
                        id = R.id.pager;
                        ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.pager);
                        if (pager != null) {
                            id = R.id.tabs;
                            TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tabs);
                            if (tabs != null) {
                                // The root is cast to ContentLayout without a check, so a layout
                                // with another root type raises ClassCastException here, after
                                // every lookup has succeeded.
                                return new FragmentScannerNavBinding((ContentLayout) rootView,
                                        binding_bottomSheet, cameraContainer, composeView, pager, tabs);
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
        // Example: if cameraContainer is absent, id still holds R.id.cameraContainer, so the
        // message ends with its full resource name, of the form package:id/cameraContainer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
