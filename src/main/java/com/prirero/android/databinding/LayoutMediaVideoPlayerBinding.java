/*
 * Binds a layout whose RelativeLayout root holds a VideoView surface, a thumbnail, play/pause,
 * replay and forward controls, a seekbar layout, two plain View bars, a ProgressBar and a time
 * label. inflate always inflates detached, optionally attaches the view by hand and passes the
 * root to bind. bind resolves twelve ids one after another and builds the holder only when every
 * one is found. The first missing id is converted to its resource name and thrown as a
 * NullPointerException. All twelve fields and rootView are fixed at construction.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutMediaVideoPlayerBinding {
	/**
	 * Typed as a plain View, so bind accepts any view class under this id without a cast.
	 */
	public final View bufferBar;
	public final LinearLayout controlsLayout;
	public final FrameLayout forwardControl;
	public final FrameLayout playPauseRepeatControl;
	public final ImageView playPauseRepeatImage;
	/**
	 * bind finds this view by id and casts it unchecked, so a different view type under this id
	 * throws ClassCastException.
	 */
	public final VideoView playerSurface;
	public final ProgressBar progressBar;
	public final FrameLayout replayControl;
	public final FrameLayout seekbarLayout;
	public final ImageView thumbnailImage;
	public final TextView timeText;
	public final View videoProgressBar;
	private final RelativeLayout rootView;

	private LayoutMediaVideoPlayerBinding(RelativeLayout rootView,
			View bufferBar, LinearLayout controlsLayout,
			FrameLayout forwardControl, FrameLayout playPauseRepeatControl,
			ImageView playPauseRepeatImage, VideoView playerSurface,
			ProgressBar progressBar, FrameLayout replayControl,
			FrameLayout seekbarLayout, ImageView thumbnailImage,
			TextView timeText, View videoProgressBar) {
		this.rootView = rootView;
		this.bufferBar = bufferBar;
		this.controlsLayout = controlsLayout;
		this.forwardControl = forwardControl;
		this.playPauseRepeatControl = playPauseRepeatControl;
		this.playPauseRepeatImage = playPauseRepeatImage;
		this.playerSurface = playerSurface;
		this.progressBar = progressBar;
		this.replayControl = replayControl;
		this.seekbarLayout = seekbarLayout;
		this.thumbnailImage = thumbnailImage;
		this.timeText = timeText;
		this.videoProgressBar = videoProgressBar;
	}

	/**
	 * Returns the same object as getRootLayout, widened to View.
	 */
	public final View getRoot() {
		return getRootLayout();
	}

	public final RelativeLayout getRootLayout() {
		return rootView;
	}

	public static LayoutMediaVideoPlayerBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static LayoutMediaVideoPlayerBinding inflate(LayoutInflater inflater,
			ViewGroup parent, boolean attachToParent) {
		// attachToRoot is false so that the call returns the layout root. With true it would
		// return parent, which is not the root that bind expects.
		View root = inflater.inflate(2131624162, parent, false);
		if (attachToParent) {
			// parent must be non-null when attachToParent is true, or this call throws
			// NullPointerException.
			parent.addView(root);
		}
		return bind(root);
	}

	public static LayoutMediaVideoPlayerBinding bind(View rootView) {
		// Each lookup records its id so that a missing view can be reported by name.
		int id;
		missingId: {
			// Lookup order matters only for reporting. When several views are missing, the message
			// names the earliest one in this sequence, starting here.
			id = R.id.bufferBar;
			View bufferBar = ViewBindings.findChildViewById(rootView, id);
			if (bufferBar == null) {
				break missingId;
			}

			id = R.id.controlsLayout;
			LinearLayout controlsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (controlsLayout == null) {
				break missingId;
			}

			id = R.id.forwardControl;
			FrameLayout forwardControl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
			if (forwardControl == null) {
				break missingId;
			}

			id = R.id.playPauseRepeatControl;
			FrameLayout playPauseRepeatControl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
			if (playPauseRepeatControl == null) {
				break missingId;
			}

			id = R.id.playPauseRepeatImage;
			ImageView playPauseRepeatImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (playPauseRepeatImage == null) {
				break missingId;
			}

			id = R.id.playerSurface;
			VideoView playerSurface = (VideoView) ViewBindings.findChildViewById(rootView, id);
			if (playerSurface == null) {
				break missingId;
			}

			id = R.id.progressBar;
			ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}

			id = R.id.replayControl;
			FrameLayout replayControl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
			if (replayControl == null) {
				break missingId;
			}

			id = R.id.seekbarLayout;
			FrameLayout seekbarLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
			if (seekbarLayout == null) {
				break missingId;
			}

			id = R.id.thumbnailImage;
			ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (thumbnailImage == null) {
				break missingId;
			}

			id = R.id.timeText;
			TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (timeText == null) {
				break missingId;
			}

			id = R.id.videoProgressBar;
			// Like bufferBar, this is kept as a plain View with no cast, so only its absence can
			// fail here.
			View videoProgressBar = ViewBindings.findChildViewById(rootView, id);
			if (videoProgressBar == null) {
				break missingId;
			}

			// Every lookup has passed at this point. The root cast is the last thing that can
			// fail, with ClassCastException if the root is not a RelativeLayout.
			return new LayoutMediaVideoPlayerBinding((RelativeLayout) rootView, bufferBar,
					controlsLayout, forwardControl, playPauseRepeatControl, playPauseRepeatImage,
					playerSurface, progressBar, replayControl, seekbarLayout, thumbnailImage,
					timeText, videoProgressBar);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
