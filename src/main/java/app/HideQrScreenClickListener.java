package app;

import android.view.View;

/**
 * A tap on the full-screen QR code closes it and brings the camera back.
 */
final class HideQrScreenClickListener implements View.OnClickListener {
    private final ScanNavPresenter presenter;

    HideQrScreenClickListener( ScanNavPresenter presenter ) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick( View view ) {
        presenter.hideQrScreen();
    }
}
