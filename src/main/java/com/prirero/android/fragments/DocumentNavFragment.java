package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.models.navdoc.DocumentNavDoc;

import o.DocumentNavView;

public class DocumentNavFragment extends NavFragment<DocumentNavDoc, DocumentNavView> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflateFragmentView(inflater, container, 2131624100);
        navView = new DocumentNavView(this, navDoc, rootView);
        // Returns the nav view's root rather than the view inflated above.
        return navView.getRootView();
    }

    /**
     * Reload does nothing for this fragment.
     */
    @Override
    protected void onReloadTriggered() {
        // stub
    }
}
