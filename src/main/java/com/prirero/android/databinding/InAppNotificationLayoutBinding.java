/*
 * Binds a layout whose LinearLayout root doubles as the bottom-sheet field and holds a
 * RelativeLayout container, an image, a title and a subtitle. inflate hands the new tree to bind,
 * which resolves the four children in a fixed order and builds the holder only when all of them
 * are present. Otherwise the first missing id is turned into its resource name and thrown as a
 * NullPointerException. The bottom-sheet field and rootView refer to the same view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class InAppNotificationLayoutBinding {
	/**
	 * Always the same object as rootView. bind assigns it from the root rather than finding it by
	 * id.
	 */
	public final LinearLayout inAppNotificationBottomSheet;
	public final RelativeLayout inAppNotificationContainer;
	public final ImageView inAppNotificationImage;
	public final TextView inAppNotificationSubtitle;
	public final TextView inAppNotificationTitle;
	private final LinearLayout rootView;

	private InAppNotificationLayoutBinding(LinearLayout rootView,
			LinearLayout inAppNotificationBottomSheet,
			RelativeLayout inAppNotificationContainer,
			ImageView inAppNotificationImage,
			TextView inAppNotificationSubtitle,
			TextView inAppNotificationTitle) {
		this.rootView = rootView;
		this.inAppNotificationBottomSheet = inAppNotificationBottomSheet;
		this.inAppNotificationContainer = inAppNotificationContainer;
		this.inAppNotificationImage = inAppNotificationImage;
		this.inAppNotificationSubtitle = inAppNotificationSubtitle;
		this.inAppNotificationTitle = inAppNotificationTitle;
	}

	public final View getRoot() {
		return getRootLayout();
	}

	public final LinearLayout getRootLayout() {
		return rootView;
	}

	public static InAppNotificationLayoutBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static InAppNotificationLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflating with attachToRoot false returns the layout root itself, which bind needs. With
		// true the call would return parent instead.
		View root = inflater.inflate(2131624159, parent, false);
		if (attachToParent) {
			// parent must be non-null here, or addView throws NullPointerException.
			parent.addView(root);
		}
		return bind(root);
	}

	public static InAppNotificationLayoutBinding bind(View rootView) {
		// This cast runs before any lookup, so a root of the wrong type throws ClassCastException
		// ahead of any missing-view error.
		LinearLayout inAppNotificationBottomSheet = (LinearLayout) rootView;

		// Each lookup records its id so that a missing view can be reported by name.
		int id;
		missingId: {
			id = R.id.inAppNotificationContainer;
			RelativeLayout inAppNotificationContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
			if (inAppNotificationContainer == null) {
				break missingId;
			}

			id = R.id.inAppNotificationImage;
			ImageView inAppNotificationImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (inAppNotificationImage == null) {
				break missingId;
			}

			id = R.id.inAppNotificationSubtitle;
			TextView inAppNotificationSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (inAppNotificationSubtitle == null) {
				break missingId;
			}

			// The title is checked last. If the title and an earlier view are both missing, the
			// exception names the earlier one.
			id = R.id.inAppNotificationTitle;
			TextView inAppNotificationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (inAppNotificationTitle == null) {
				break missingId;
			}

			return new InAppNotificationLayoutBinding((LinearLayout) rootView,
					inAppNotificationBottomSheet, inAppNotificationContainer, inAppNotificationImage,
					inAppNotificationSubtitle, inAppNotificationTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
