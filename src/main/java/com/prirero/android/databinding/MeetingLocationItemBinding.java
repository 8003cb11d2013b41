/*
 * Binds a layout whose CardContainer root holds three TextViews named for a location's name,
 * details and capacity. bind checks locationCapacityTv, then locationDetailsTv, then
 * locationNameTv, and throws with the resource name of the first one missing. The card field is
 * taken from the root between these lookups and is the same object as rootView. inflate reaches
 * bind through a detached inflation with an optional manual attach.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.acura.travelhq.R;

import o.CardContainer;
import androidx.viewbinding.ViewBindings;

public final class MeetingLocationItemBinding {
	public final TextView locationCapacityTv;
	/**
	 * Alias of rootView. bind assigns the root here instead of searching for it by id.
	 */
	public final CardContainer locationCardView;
	public final TextView locationDetailsTv;
	public final TextView locationNameTv;
	private final CardContainer rootView;

	private MeetingLocationItemBinding(CardContainer rootView,
			TextView locationCapacityTv, CardContainer locationCardView,
			TextView locationDetailsTv, TextView locationNameTv) {
		this.rootView = rootView;
		this.locationCapacityTv = locationCapacityTv;
		this.locationCardView = locationCardView;
		this.locationDetailsTv = locationDetailsTv;
		this.locationNameTv = locationNameTv;
	}

	public final View getRoot() {
		return getRootLayout();
	}

	public final CardContainer getRootLayout() {
		return rootView;
	}

	public static MeetingLocationItemBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static MeetingLocationItemBinding inflate(LayoutInflater inflater,
			ViewGroup parent, boolean attachToParent) {
		// attachToRoot false makes the call return the card root itself, which bind then casts.
		// parent is used only for layout params.
		View root = inflater.inflate(2131624178, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static MeetingLocationItemBinding bind(View rootView) {
		// Each lookup records its id so that a missing view can be reported by name.
		int id;
		missingId: {
			id = R.id.locationCapacityTv;
			TextView locationCapacityTv = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (locationCapacityTv == null) {
				break missingId;
			}

			// This cast runs after the capacity lookup succeeds, so a wrong root type surfaces as
			// ClassCastException only when that first view exists.
			CardContainer locationCardView = (CardContainer) rootView;

			id = R.id.locationDetailsTv;
			TextView locationDetailsTv = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (locationDetailsTv == null) {
				break missingId;
			}

			id = R.id.locationNameTv;
			TextView locationNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (locationNameTv == null) {
				break missingId;
			}

			return new MeetingLocationItemBinding((CardContainer) rootView, locationCapacityTv,
					locationCardView, locationDetailsTv, locationNameTv);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
