package com.prirero.android.models.navdoc;

/**
 * One row of a menu or enum page (a header or an element): a renderable doc whose "render" node
 * names the row type, and whose "on" events run when the row is tapped.
 */
public class RowNavDoc extends RenderableNavDoc {
    private static final long serialVersionUID = 1L;
}
