package com.prirero.android.models.navdoc;

/**
 * The bottom navigation bar (navigation_bar_nav): its items come from its data source.
 */
public class BottomNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;
}
