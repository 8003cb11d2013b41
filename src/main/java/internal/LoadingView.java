package internal;

import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.databinding.FragmentLoadingBinding;
import com.prirero.android.fragments.LoadingFragment;
import com.prirero.android.models.navdoc.NavDoc;

/**
 * The view of the loading dialog (LoadingFragment): its title, cancel button and either the
 * indeterminate spinner or the determinate progress bar with its text.
 */
public class LoadingView {

	public final LoadingFragment fragment;
	public final NavDoc navDoc;
	public final FragmentLoadingBinding binding;

	public LoadingView(LoadingFragment fragment, NavDoc navDoc, ViewGroup root) {
		this.fragment = fragment;
		this.navDoc = navDoc;
		this.binding = FragmentLoadingBinding.bind(root);
	}

	public void showIndeterminateProgress() {
		binding.loadingProgressBar.setVisibility(View.VISIBLE);
	}

	public void hideIndeterminateProgress() {
		binding.loadingProgressBar.setVisibility(View.GONE);
	}

	public void showDeterminateProgress() {
		binding.definiteCircleBar.setVisibility(View.VISIBLE);
		binding.progressText.setVisibility(View.VISIBLE);
	}

	public void hideDeterminateProgress() {
		binding.definiteCircleBar.setVisibility(View.GONE);
		binding.progressText.setVisibility(View.GONE);
	}
}
