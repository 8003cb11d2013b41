package com.prirero.android.fragments;

import o.NavCallbacks;

/**
 * The toolbar callbacks of one nav screen, under the name its compiled callers give it (written from
 * o.MenuItemInvoker and o.NavigationMenuItemClickListener): the screen is both its outer fragment and this$0.
 */
public class NavFragment$2 extends NavCallbacks.Callback {
    public final NavFragment this$0;

    public NavFragment$2(NavFragment screen) {
        this.this$0 = screen;
        this.outer = screen;
    }
}
