/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.thumbnail;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.pspdfkit.utils.Size;

/**
 * A row of page thumbnails that fits the view: IconCompatParcelizer is the current page,
 * RemoteActionCompatParcelizer the page shown beside it (or -1), AudioAttributesImplBaseParcelizer
 * the current page's image, MediaBrowserCompat$MediaItem whether pages stand two by two.
 */
public class PdfStaticThumbnailBar extends FrameLayout {
    public int IconCompatParcelizer;
    public int RemoteActionCompatParcelizer = -1;
    public boolean MediaBrowserCompat$MediaItem;
    public ImageView AudioAttributesImplBaseParcelizer;
    private int thumbnailWidth;
    private int thumbnailHeight;

    public PdfStaticThumbnailBar(Context context) {
        super(context);
    }

    /** The x offset of a page's thumbnail, from the left. */
    public float IconCompatParcelizer(int page) {
        return page * (float) thumbnailWidth;
    }

    /** The x offset of a page's thumbnail when pages stand two by two. */
    public float RemoteActionCompatParcelizer(int page) {
        return (page / 2) * 2.0f * thumbnailWidth;
    }

    /** A page's thumbnail size within the given box. */
    public Size RemoteActionCompatParcelizer(int page, int maxWidth, int maxHeight) {
        return new Size(Math.min(maxWidth, thumbnailWidth), Math.min(maxHeight, thumbnailHeight));
    }

    /** The current page's box width and height. */
    public int write() {
        return thumbnailWidth;
    }

    public int IconCompatParcelizer() {
        return thumbnailHeight;
    }

    /** The other page's box width and height. */
    public int AudioAttributesImplApi26Parcelizer() {
        return thumbnailWidth;
    }

    public int read() {
        return thumbnailHeight;
    }
}
