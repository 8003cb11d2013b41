/*
 * Deferred RxJava action that, when run, passes the stored bookmark through a call chain started
 * at uf.c() with the key "add_bookmark", and only then tells the stored listener that the bookmark
 * was added.
 */
package o;

import com.pspdfkit.internal.uf;

import common.Bookmark;
import common.BookmarkManager;

import io.reactivex.functions.Action;

public final class PayloadDecoration$Companion implements Action {
    private BookmarkManager.Listener serializer;
    private Bookmark bookmark;

    public PayloadDecoration$Companion(BookmarkManager.Listener serializer, Bookmark bookmark) {
        this.serializer = serializer;
        this.bookmark = bookmark;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        BookmarkManager.Listener serializer = this.serializer;
        Bookmark bookmark = this.bookmark;
        uf.c().a("add_bookmark").a(bookmark).a();
        serializer.onBookmarkAdded(bookmark);
    }
}
