/*
 * Binds a layout whose ScrollView root also serves as the scroller field, with one LinearLayout
 * child looked up by id as content. bind can only fail on content, because scroller comes from the
 * root without any lookup.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentSpotmanNavBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout content;

    /**
     * Same object as rootView, exposed under its own name.
     */
    @NonNull
    public final ScrollView scroller;

    private FragmentSpotmanNavBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout content, @NonNull ScrollView scroller) {
        this.rootView = rootView;
        this.content = content;
        this.scroller = scroller;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSpotmanNavBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSpotmanNavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added to parent only when attachToParent is true, which then
        // needs a non-null parent.
        View root = inflater.inflate(2131624143, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSpotmanNavBinding bind(@NonNull View rootView) {
        // Leaving the block means id holds the first required view that is missing.
        int id;
        missingId: {
            id = R.id.content;
            LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.content);
            if (content != null) {
                // Not looked up, because findChildViewById searches only below the root; the root
                // view is used directly.
                ScrollView scroller = (ScrollView) rootView;

                return new FragmentSpotmanNavBinding((ScrollView) rootView, content, scroller);
            }
        }
        // Reached only when content is absent, so the message always names R.id.content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
