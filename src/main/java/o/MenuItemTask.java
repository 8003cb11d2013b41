package o;

import android.view.MenuItem;

/** Gives a toolbar item back to the user once its action is handled (written from o.MenuItemInvoker). */
public final class MenuItemTask implements Runnable {
    private final MenuItem menuItem;

    public MenuItemTask(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public void run() {
        menuItem.setEnabled(true);
    }
}
