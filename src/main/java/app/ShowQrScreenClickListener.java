package app;

import android.view.View;

/**
 * A tap on the small QR code shows it full screen.
 */
final class ShowQrScreenClickListener implements View.OnClickListener {
    private final ScanNavPresenter presenter;

    ShowQrScreenClickListener( ScanNavPresenter presenter ) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick( View view ) {
        presenter.showQrScreen();
    }
}
