/*
 * Binds a layout rooted in a CardContainer with an IconView and a LinearLayout of title and
 * description text. bind looks up ivIcon, textContainer, tvDescription and tvTitle in that order,
 * stops at the first one that is absent and reports its resource name. The holder is built only
 * when all four resolve. wrappingLayout is not searched for: it is the root itself, so it and
 * rootView are one object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.acura.travelhq.R;

import o.CardContainer;
import o.IconView;
import androidx.viewbinding.ViewBindings;

public final class LayoutAttachmentBinding {
	public final IconView ivIcon;
	public final LinearLayout textContainer;
	public final TextView tvDescription;
	public final TextView tvTitle;
	/**
	 * Alias of rootView, taken from the root in bind rather than found by id.
	 */
	public final CardContainer wrappingLayout;
	private final CardContainer rootView;

	private LayoutAttachmentBinding(CardContainer rootView, IconView ivIcon,
			LinearLayout textContainer, TextView tvDescription,
			TextView tvTitle, CardContainer wrappingLayout) {
		this.rootView = rootView;
		this.ivIcon = ivIcon;
		this.textContainer = textContainer;
		this.tvDescription = tvDescription;
		this.tvTitle = tvTitle;
		this.wrappingLayout = wrappingLayout;
	}

	public final View getRoot() {
		return getRootLayout();
	}

	public final CardContainer getRootLayout() {
		return rootView;
	}

	public static LayoutAttachmentBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static LayoutAttachmentBinding inflate(LayoutInflater inflater,
			ViewGroup parent, boolean attachToParent) {
		// attachToRoot stays false so the returned view is the layout root handed to bind. The
		// optional attach below uses parent.addView, which needs a non-null parent.
		View root = inflater.inflate(2131624160, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static LayoutAttachmentBinding bind(View rootView) {
		// Each lookup records its id so that a missing view can be reported by name.
		int id;
		missingId: {
			id = R.id.ivIcon;
			IconView ivIcon = (IconView) ViewBindings.findChildViewById(rootView, id);
			if (ivIcon == null) {
				break missingId;
			}

			id = R.id.textContainer;
			LinearLayout textContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (textContainer == null) {
				break missingId;
			}

			id = R.id.tvDescription;
			TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (tvDescription == null) {
				break missingId;
			}

			id = R.id.tvTitle;
			TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (tvTitle == null) {
				break missingId;
			}

			// Unchecked cast of the root. A root that is not a CardContainer throws
			// ClassCastException here, and only after all four lookups have succeeded.
			CardContainer wrappingLayout = (CardContainer) rootView;

			return new LayoutAttachmentBinding((CardContainer) rootView, ivIcon, textContainer,
					tvDescription, tvTitle, wrappingLayout);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
