package internal;

import android.view.View;

/** The loading dialog's cancel button: asks the running download to stop and closes the dialog. */
public class CancelClickListener implements View.OnClickListener {

	private final LoadingView loadingView;

	public CancelClickListener(LoadingView loadingView) {
		this.loadingView = loadingView;
	}

	@Override
	public void onClick(View view) {
		loadingView.fragment.requestDownloadingCancellation();
		loadingView.fragment.removeSelf();
	}
}
