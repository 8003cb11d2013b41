/*
 * Declares a bookmark store that answers lookups for bookmarks and their data, and tells
 * registered listeners when one bookmark is added or the list changes.
 */
package common;

import java.util.List;

public interface BookmarkManager {
    public interface Listener {
        void onBookmarkAdded(Bookmark bookmark);

        void onBookmarksChanged(List<Bookmark> bookmarks);
    }

    List<Bookmark> getBookmarks();

    BookmarkData getBookmarkData(Bookmark bookmark);

    void addListener(Listener listener);

    boolean hasBookmarks();

    void removeListener(Listener listener);

    boolean isBookmarked(Bookmark bookmark);
}
