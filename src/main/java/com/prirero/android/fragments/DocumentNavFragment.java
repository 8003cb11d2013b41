/*
 * Shows a document nav page: the inflated layout and the nav doc go to a DocumentNavView, and the
 * fragment returns that view's content view instead of the inflated root.
 */
package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.models.navdoc.DocumentNavDoc;

import common.DocumentNavView;

public class DocumentNavFragment extends NavFragment<DocumentNavDoc, DocumentNavView> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflateFragmentView(inflater, container, 2131624100);
        navView = new DocumentNavView(this, getNavDoc(), rootView);
        return navView.getContentView();
    }

    /**
     * Reload requests have no effect on this page.
     */
    @Override
    public void onReloadTriggered() {
        // stub
    }
}
