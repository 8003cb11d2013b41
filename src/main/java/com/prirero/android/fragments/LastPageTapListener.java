/*
 * Runs the nav doc's event specs for the LastPageTap type on the given fragment, with a new
 * RenderValues, whenever the view it is attached to is clicked.
 */
package com.prirero.android.fragments;

import android.view.View;

import com.prirero.android.models.NavEvent;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.RenderValues;

final class LastPageTapListener implements View.OnClickListener {

    private NavFragment fragment;
    private NavDoc doc;

    LastPageTapListener(NavFragment fragment, NavDoc doc) {
        this.fragment = fragment;
        this.doc = doc;
    }

    @Override
    public final void onClick(View view) {
        fragment.executeEvents(doc.getNavEventSpecs(), NavEvent.NavEventType.LastPageTap, new RenderValues());
    }
}
