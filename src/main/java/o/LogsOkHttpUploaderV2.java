/*
 * Runnable that turns the given menu item back on when run, so re-enabling can be posted for
 * later.
 */
package o;

import android.view.MenuItem;

public final class LogsOkHttpUploaderV2 implements Runnable {
    private MenuItem menuItem;

    @Override
    public final void run() {
        this.menuItem.setEnabled(true);
    }

    public LogsOkHttpUploaderV2(MenuItem menuItem) {
        this.menuItem = menuItem;
    }
}
