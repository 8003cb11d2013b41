/*
 * Renders the data source's "img" QR mapping through the Mustache helper and encodes the result as
 * a QR code bitmap in a background task, then shows it in both of the scan presenter's QR image
 * views. The bitmap field carries the result from doInBackground to onSuccess, so onSuccess must
 * only run once doInBackground has finished.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.prirero.android.utils.RenderValues;

import o.AppLogger;
import o.BackgroundTask;
import o.QrEncoder;
import o.MustacheHelper;

final class QrCodeTask extends BackgroundTask {
    private ScanNavPresenter presenter;
    private com.prirero.android.models.DataSource dataSource;
    private Bitmap bitmap;

    QrCodeTask(ScanNavPresenter presenter, com.prirero.android.models.DataSource dataSource) {
        this.presenter = presenter;
        this.dataSource = dataSource;
    }

    @Override
    public final void doInBackground() throws Exception {
        final String qrImage = MustacheHelper.render(dataSource.getQRMapping( "img" ), new RenderValues());
        try {
            Point size = new Point();
            presenter
                    .getFragment().getActivity()
                    .getWindowManager()
                    .getDefaultDisplay()
                    .getSize(size);
            // Uses the shorter screen side, so a 1080x1920 display gives minSize 1080 and an
            // encoder size of 270.
            int minSize = size.x > size.y ? size.y : size.x;
            int qrCodeSize = minSize / 4;
            bitmap = QrEncoder.encode(
                    qrImage, BarcodeFormat.QR_CODE, qrCodeSize);
        } catch (Exception e) {
            // Any failure above, including a missing activity or window, falls back to a fixed
            // size of 200; if that also fails, the bitmap is left null.
            try {
                bitmap = QrEncoder.encode(
                        qrImage, BarcodeFormat.QR_CODE, 200);
            } catch (Exception e2) {
                AppLogger.error(ScanNavPresenter.TAG,
                        "Unable to set bitmap for QR code image view!", e);
                bitmap = null;
            }
        }
    }

    @Override
    public final void onSuccess() {
        // A null bitmap clears both image views, but the small image is still made visible.
        presenter
                .views.qrCodeImage.setImageBitmap( bitmap );
                presenter
                .views.qrCodeScreenImage.setImageBitmap( bitmap );
        presenter
                .views.qrCodeImage.setVisibility( View.VISIBLE );
    }
}
