/*
 * Binds a RelativeLayout-rooted layout that holds an IconView and a label TextView. inflate
 * creates the tree detached and passes it to bind. bind finds ivActionIcon, then tvActionLabel,
 * and returns the holder when both exist. Otherwise it throws with the resource name of the first
 * one missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.acura.travelhq.R;

import o.IconView;
import androidx.viewbinding.ViewBindings;

public final class LayoutBlockActionsBinding {
	public final IconView ivActionIcon;
	public final TextView tvActionLabel;
	private final RelativeLayout rootView;

	private LayoutBlockActionsBinding(RelativeLayout rootView,
			IconView ivActionIcon, TextView tvActionLabel) {
		this.rootView = rootView;
		this.ivActionIcon = ivActionIcon;
		this.tvActionLabel = tvActionLabel;
	}

	public final View getRoot() {
		return getRootLayout();
	}

	public final RelativeLayout getRootLayout() {
		return rootView;
	}

	public static LayoutBlockActionsBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static LayoutBlockActionsBinding inflate(LayoutInflater inflater,
			ViewGroup parent, boolean attachToParent) {
		// Inflated with attachToRoot false so that bind receives the layout root, not parent.
		// parent only supplies layout params, and if attachToParent is true it must be non-null
		// for the addView below.
		View root = inflater.inflate(2131624161, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static LayoutBlockActionsBinding bind(View rootView) {
		// Each lookup records its id so that a missing view can be reported by name.
		int id;
		missingId: {
			id = R.id.ivActionIcon;
			IconView ivActionIcon = (IconView) ViewBindings.findChildViewById(rootView, id);
			if (ivActionIcon == null) {
				break missingId;
			}

			id = R.id.tvActionLabel;
			TextView tvActionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (tvActionLabel == null) {
				break missingId;
			}

			// The root is cast unchecked, so a different root type throws ClassCastException
			// instead of the missing-view error.
			return new LayoutBlockActionsBinding((RelativeLayout) rootView, ivActionIcon,
					tvActionLabel);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
