/*
 * Turns an inflated or existing view tree into a typed holder for a ContentLayout root and its
 * FrameLayout child, webViewContainer. Both inflate overloads end in bind, which looks the child
 * up by id and either builds the holder or throws an exception naming the missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.acura.travelhq.R;

import o.ContentLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentWebviewNavBinding {
	public final FrameLayout webViewContainer;
	private final ContentLayout rootView;

	private FragmentWebviewNavBinding(ContentLayout rootView, FrameLayout webViewContainer) {
		this.rootView = rootView;
		this.webViewContainer = webViewContainer;
	}

	public final View getRoot() {
		return getRootLayout();
	}

	public final ContentLayout getRootLayout() {
		return rootView;
	}

	public static FragmentWebviewNavBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static FragmentWebviewNavBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(2131624156, parent, false);
		if (attachToParent) {
			// The view is attached here rather than by the inflater, so bind still gets the layout
			// root and not parent. parent must be non-null whenever attachToParent is true.
			parent.addView(root);
		}
		return bind(root);
	}

	public static FragmentWebviewNavBinding bind(View rootView) {
		// Each lookup records its id so that a missing view can be reported by name.
		int id;
		missingId: {
			id = R.id.web_view_container;
			FrameLayout webViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
			if (webViewContainer == null) {
				break missingId;
			}

			return new FragmentWebviewNavBinding((ContentLayout) rootView, webViewContainer);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
