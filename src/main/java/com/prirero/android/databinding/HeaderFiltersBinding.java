/*
 * Binds a layout whose LinearLayout root holds a horizontal filter scroller, and exposes the root
 * and two descendants as final fields. Every inflate call goes through bind. bind looks up
 * headerFilterLayout, then headerFilterScrollView, stops at the first one not found and throws
 * with its resource name. The root is stored twice, once as rootView and once as
 * headerFiltersContainer.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class HeaderFiltersBinding {
	public final LinearLayout headerFilterLayout;
	public final HorizontalScrollView headerFilterScrollView;
	/**
	 * This is the same object as rootView, because bind assigns the root view here instead of
	 * searching for it.
	 */
	public final LinearLayout headerFiltersContainer;
	private final LinearLayout rootView;

	private HeaderFiltersBinding(LinearLayout rootView,
			LinearLayout headerFilterLayout,
			HorizontalScrollView headerFilterScrollView,
			LinearLayout headerFiltersContainer) {
		this.rootView = rootView;
		this.headerFilterLayout = headerFilterLayout;
		this.headerFilterScrollView = headerFilterScrollView;
		this.headerFiltersContainer = headerFiltersContainer;
	}

	public final View getRoot() {
		return getRootLayout();
	}

	public final LinearLayout getRootLayout() {
		return rootView;
	}

	public static HeaderFiltersBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static HeaderFiltersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflating detached makes the call return the layout root, with parent supplying only
		// layout params. Attaching happens below.
		View root = inflater.inflate(2131624157, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static HeaderFiltersBinding bind(View rootView) {
		// Each lookup records its id so that a missing view can be reported by name.
		int id;
		missingId: {
			id = R.id.header_filter_layout;
			LinearLayout headerFilterLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (headerFilterLayout == null) {
				break missingId;
			}

			id = R.id.header_filter_scroll_view;
			HorizontalScrollView headerFilterScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
			if (headerFilterScrollView == null) {
				break missingId;
			}

			// There is no lookup or null check, because the root itself is the container. A root
			// that is not a LinearLayout fails here with ClassCastException.
			LinearLayout headerFiltersContainer = (LinearLayout) rootView;

			return new HeaderFiltersBinding((LinearLayout) rootView, headerFilterLayout,
					headerFilterScrollView, headerFiltersContainer);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
