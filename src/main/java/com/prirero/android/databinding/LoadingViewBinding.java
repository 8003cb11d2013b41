/*
 * Binds a LinearLayout-rooted layout that holds one ProgressBar. inflate creates the tree detached
 * and passes it to bind. bind finds the progress bar by id and throws with its resource name if it
 * is absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class LoadingViewBinding {
	/**
	 * Never null in a constructed binding, because bind throws before construction when this view
	 * is missing.
	 */
	public final ProgressBar progress;
	private final LinearLayout rootView;

	private LoadingViewBinding(LinearLayout rootView, ProgressBar progress) {
		this.rootView = rootView;
		this.progress = progress;
	}

	public final View getRoot() {
		return getRootLayout();
	}

	public final LinearLayout getRootLayout() {
		return rootView;
	}

	public static LoadingViewBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static LoadingViewBinding inflate(LayoutInflater inflater,
			ViewGroup parent, boolean attachToParent) {
		// Detached inflation returns the layout root itself. If attachToParent is true, parent
		// must be non-null for the addView below.
		View root = inflater.inflate(2131624163, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static LoadingViewBinding bind(View rootView) {
		// Each lookup records its id so that a missing view can be reported by name.
		int id;
		missingId: {
			id = R.id.progress;
			ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
			if (progress == null) {
				break missingId;
			}

			// Unchecked root cast. A root that is not a LinearLayout throws ClassCastException.
			return new LoadingViewBinding((LinearLayout) rootView, progress);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
