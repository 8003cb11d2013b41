package o;

import androidx.fragment.app.Fragment;

/** Callbacks a nav screen hands its toolbar items (written from o.MenuItemInvoker). */
public final class NavCallbacks {
    private NavCallbacks() {
    }

    /** A callback of one screen, [outer]. */
    public abstract static class Callback {
        public Fragment outer;
    }
}
