/*
 * Click listener that ignores the clicked view and forwards every click to handleClick on the
 * ErrorSourceScreen it was built with.
 */
package o;

import android.view.View;

public final class ErrorSourceClickListener implements View.OnClickListener {
    private ErrorSourceScreen errorSource;

    public ErrorSourceClickListener(ErrorSourceScreen errorSourceScreen) {
        this.errorSource = errorSourceScreen;
    }

    @Override
    public final void onClick(View view) {
        this.errorSource.handleClick();
    }
}
