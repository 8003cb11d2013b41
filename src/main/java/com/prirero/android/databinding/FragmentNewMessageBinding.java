/*
 * Wraps the fragment_new_message layout so callers get its views as typed fields instead of
 * looking each one up by id. Either inflate overload builds the view tree and hands it to bind.
 * bind finds the two required children, casts the root, and throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.acura.travelhq.R;
import com.prirero.android.ui.views.PrireRoEditText;

import o.SearchField;
import androidx.viewbinding.ViewBindings;

public final class FragmentNewMessageBinding {
    public final SearchField actionEditText;
    public final PrireRoEditText autocompleteContainer;
    /**
     * Holds the same ScrollView object as rootView, because bind passes the cast root for both.
     */
    public final ScrollView newMessageSV;
    private final ScrollView rootView;

    public final View getRoot() {
        return getRootScrollView();
    }

    public final ScrollView getRootScrollView() {
        return this.rootView;
    }

    private FragmentNewMessageBinding(ScrollView rootView, SearchField actionEditText, PrireRoEditText autocompleteContainer, ScrollView newMessageSV) {
        this.rootView = rootView;
        this.actionEditText = actionEditText;
        this.autocompleteContainer = autocompleteContainer;
        this.newMessageSV = newMessageSV;
    }

    public static FragmentNewMessageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentNewMessageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Attaching is set to false so that the optional parent only supplies layout parameters.
        // Attaching happens separately below, so a true flag needs a non-null viewGroup or addView
        // throws.
        View inflate = layoutInflater.inflate(R.layout.fragment_new_message, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentNewMessageBinding bind(View view) {
        SearchField searchField = (SearchField) ViewBindings.findChildViewById(view, R.id.action_edit_text);
        if (searchField != null) {
            PrireRoEditText prireRoEditText = (PrireRoEditText) ViewBindings.findChildViewById(view, R.id.autocompleteContainer);
            if (prireRoEditText != null) {
                // The root itself must be a ScrollView. Any other root type makes this cast throw
                // ClassCastException, but only after both child lookups have succeeded.
                ScrollView scrollView = (ScrollView) view;
                return new FragmentNewMessageBinding((ScrollView) view, searchField, prireRoEditText, scrollView);
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.autocompleteContainer)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.action_edit_text)));
    }
}
