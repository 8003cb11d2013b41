package common;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.tk;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.v;
import com.pspdfkit.internal.va;

public class Bookmark implements Comparable {

    public Callback callback;

    public boolean dirty = false;

    public String name;

    public final Integer page;

    public final String uuid;

    public Integer sortKey;

    /**
     * Name and sortKey start null, so this bookmark sorts by page until a sortKey is set.
     */
    public Bookmark(int pageIndex) {
        name = null;
        page = pageIndex;
        uuid = ((tk) uf.v()).a();
    }

    
    /**
     * Reads of mutable fields lock on this bookmark.
     */
    public final boolean isDirty() {
        synchronized (this) {
            return dirty;
        }
    }

    
    public final String getName() {
        synchronized (this) {
            return name;
        }
    }
    
    
    @Override
    public int compareTo(Object other) {
       return this.compareBookmark((Bookmark) other);
    }

    /**
     * Identity is the uuid alone, so name, page and sortKey changes never affect equality or
     * hashing.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Bookmark)) return false;
        Bookmark bookmark = (Bookmark) o;
        return uuid.equals(bookmark.uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    public final Integer getSortKey() {
        synchronized (this) {
            return sortKey;
        }
    }

    
    public interface Callback {
        
        void onChanged();
    }
    @Override
    public String toString() {
        synchronized (this) {
            return "Bookmark{" + "uuid='" + uuid + '\'' + ", page=" + page + ", name='" + name + '\'' + ", sortKey=" + sortKey + '}';
        }
    }

    /**
     * Compares bookmark by sortKey of bookmark objects.
     * If {@code sortKey} of bookmark objects is {@code null} bookmarks will then be sorted by
     * {@code page}.
     *
     * @param bookmark bookmark object to compare to this bookmark object.
     * @return {@code 0} if the argument is {@code null} or neither sortKey nor page can be compared;
     * a value less than {@code 0} if sortKey/page of this bookmark is less than the sortKey/page of
     * the argument bookmark;
     * and a value greater than {@code 0} if sortKey/page of this bookmark is
     * greater than the sortKey/page of the argument bookmark.
     */
    private int compareBookmark(Bookmark bookmark) {
        // Only this bookmark is locked; the other one's sortKey is read through its own
        // synchronized getter, and page is final.
        synchronized (this) {
            if (bookmark == null) {
                return 0;
            } else {
                // The page order is used whenever either sortKey is missing, so a result of 0 does
                // not mean the bookmarks are equal.
                if (sortKey == null || bookmark.getSortKey() == null) {
                    if (page != null && bookmark.page != null) {
                        return page.compareTo(bookmark.page);
                    } else {
                        return 0;
                    }
                } else {
                    return sortKey.compareTo(bookmark.getSortKey());
                }
            }
        }
    }

    /**
     * Every field is taken as given, and dirty stays false.
     */
    Bookmark(String uuid, String name, Integer page, Integer sortKey) {
        ik.a((Object) uuid, "uuid");
        this.uuid = uuid;
        this.name = name;
        this.page = page;
        this.sortKey = sortKey;
    }
}
