package com.prirero.android.models.navdoc;

/**
 * One row of a menu or enum page (a header or an element): a renderable doc whose "render" node
 * names the row type, and whose "on" events run when the row is tapped.
 */
public class RowNavDoc extends RenderableNavDoc {
    private static final long serialVersionUID = 1L;

    /** The row's height in points (0: the layout's own); a spacer row (o.AppLaunchRowScope) is this tall. */
    @com.fasterxml.jackson.annotation.JsonProperty("row_height")
    private int rowHeight;

    public int getRowHeight() {
        return rowHeight;
    }
}
