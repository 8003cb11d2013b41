/* Stand-in for a PDF SDK internal (com.pspdfkit, not served) that the tree's note-hinter drawables name: only what they read. */
package o;

/** How a note hinter icon looks: its own size or a fixed one, its alpha and its tint colour. */
public final class NoteHinterThemeConfiguration {
    public final boolean useIntrinsicSize;
    public final int iconWidth;
    public final int iconHeight;
    public final int alpha;
    public final int color;

    public NoteHinterThemeConfiguration(boolean useIntrinsicSize, int iconWidth, int iconHeight, int alpha, int color) {
        this.useIntrinsicSize = useIntrinsicSize;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.alpha = alpha;
        this.color = color;
    }
}
