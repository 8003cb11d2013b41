/*
 * Adapts a PdfFragment to a bookmark repository. Queries and edits go to the bookmark provider of
 * the tracked document, and provider events are passed on to at most one registered listener. The
 * adapter also registers as a document listener, so onDocumentLoaded can move bookmark listening
 * from the old document to the new one and push the new list. Rename and sort edits lock the
 * bookmark, set dirty and fire its change listener only on a real change. An analytics event is
 * recorded after each edit.
 */
package o;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.uf;
import com.pspdfkit.ui.PdfFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableObserveOn;

import java.util.Collections;
import java.util.List;

public final class FragmentBookmarkAdapter implements BookmarkRepository, DocumentListener, BookmarkEvents.BookmarkListener {
    private BookmarkEvents.BookmarkListener listener;
    private final PdfFragment fragment;
    /**
     * This is the document whose provider the adapter listens to. onDocumentLoaded replaces it.
     */
    private Document document;

    public FragmentBookmarkAdapter(PdfFragment pdfFragment) {
        fragment = pdfFragment;
        document = fragment.getDocument();
        fragment.addDocumentListener(this);
        // The fragment may have no document yet; in that case listening starts in
        // onDocumentLoaded.
        if (document != null) {
            document.getBookmarkProvider().addBookmarkListener(this);
        }
    }

    @Override
    public final boolean canAddBookmark() {
        Document document = fragment.getDocument();
        int pageIndex = fragment.getPageIndex();
        // The null and page checks use the fragment's current document, while the page scan below
        // uses the tracked field.
        if (document == null || pageIndex < 0) {
            return false;
        }
        // Don't add more than one bookmark to a page.
        boolean canHaveMoreBookmarksPerPage = fragment.getConfiguration() == null || fragment.getConfiguration().allowsMultipleBookmarksPerPage();
        if (!canHaveMoreBookmarksPerPage) {
            Iterable<Bookmark> iterable = this.document == null ? Collections.emptyList() : this.document.getBookmarkProvider().getBookmarks();
            for (Bookmark bookmark : iterable) {
                // Bookmarks with a null page index never block the add.
                if (bookmark.pageIndex != null && bookmark.pageIndex.intValue() == pageIndex) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final void navigateToBookmark(Bookmark bookmark) {
        Number pageIndex = bookmark.pageIndex;
        // A bookmark with no page cannot be navigated to, and no event is logged for it.
        if (pageIndex == null) {
            return;
        }
        uf.c().a("tap_bookmark_in_bookmark_list")
            .a(bookmark)
            .a();
        fragment.beginNavigation();
        fragment.setPageIndex(pageIndex.intValue(), true);
        fragment.endNavigation();
    }

    @Override
    public final void addBookmark() {
        int pageIndex = fragment.getPageIndex();
        // With no document or a negative page index, the call does nothing.
        if (document != null && pageIndex >= 0) {
            Bookmark bookmark = new Bookmark(pageIndex);
            Completable completable = document.getBookmarkProvider().addBookmarkAsync(bookmark);
            // completion is observed on the main thread
            Scheduler scheduler = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            // Completion and errors of the asynchronous add reach AddBookmarkObserver on the main
            // thread.
            RxJavaPlugins.onAssembly(new CompletableObserveOn(completable, scheduler))
                .subscribe(new AddBookmarkObserver(this, bookmark));
        }
    }

    @Override
    public final void setBookmarkSortOrder(Bookmark bookmark, int newSortOrder) {
        synchronized (bookmark) {
            Number sortOrder = bookmark.sortOrder;
            // A null sort order always counts as a change, so it gets set.
            if (sortOrder == null || sortOrder.intValue() != newSortOrder) {
                bookmark.sortOrder = newSortOrder;
                bookmark.dirty = true;
                Bookmark.ChangeListener changeListener = bookmark.changeListener;
                if (changeListener != null) {
                    changeListener.onChanged();
                }
            }
        }

        // The event is logged even when the value did not change.
        uf.c().a("sort_bookmark")
            .a(bookmark)
            .a();
    }

    @Override
    public final void renameBookmark(Bookmark bookmark, String newName) {
        synchronized (bookmark) {
            // TextUtils.equals treats two null names as equal.
            if (!TextUtils.equals(bookmark.name, newName)) {
                bookmark.name = newName;
                bookmark.dirty = true;
                Bookmark.ChangeListener changeListener = bookmark.changeListener;
                if (changeListener != null) {
                    changeListener.onChanged();
                }
            }
        }

        uf.c().a("rename_bookmark")
            .a(bookmark)
            .a();
    }

    @Override
    public final boolean removeBookmark(Bookmark bookmark) {
        // The call short-circuits to false when there is no document, so nothing is logged.
        boolean removed = document != null && document.getBookmarkProvider().removeBookmark(bookmark);
        if (removed) {
            uf.c().a("remove_bookmark")
                .a(bookmark)
                .a();
        }
        return removed;
    }

    @Override
    public final void addBookmarkListener(BookmarkEvents.BookmarkListener listener) {
        ik.a(listener, "listener");
        // Only one listener is kept; a later call replaces the earlier one.
        this.listener = listener;
        if (document != null) {
            document.getBookmarkProvider().addBookmarkListener(this);
        }
        fragment.addDocumentListener(this); // to read from new document Bookmarks
    }

    @Override
    public final void removeBookmarkListener(BookmarkEvents.BookmarkListener listener) {
        ik.a(listener, "listener");
        // The stored listener is cleared whatever argument is passed.
        this.listener = null;
        if (document != null) {
            document.getBookmarkProvider().removeBookmarkListener(this);
        }
        fragment.removeDocumentListener(this);
    }

    @Override
    public final void onBookmarkAdded(Bookmark bookmark) {
        // Events are dropped while no listener is set.
        if (listener != null) {
            listener.onBookmarkAdded(bookmark);
        }
    }

    @Override
    public final void onBookmarksChanged(List<Bookmark> bookmarks) {
        if (listener != null) {
            listener.onBookmarksChanged(bookmarks);
        }
    }

    @Override
    public final void onDocumentLoadFailed(Throwable throwable) {
        // empty
    }

    @Override
    public final boolean onDocumentSave(Document document, DocumentCoreConfig documentCoreConfig) {
        return true;
    }

    @Override
    public final void onDocumentSaved(Document document) {
        // empty
    }

    @Override
    public final void onDocumentSaveFailed(Document document, Throwable throwable) {
        // empty
    }

    @Override
    public final void onDocumentSaveCancelled(Document document) {
        // empty
    }

    @Override
    public final void onDocumentLoaded(Document document) {
        if (this.document != null) {
            // Unregistering first stops events from the old document reaching the listener after
            // the switch.
            this.document.getBookmarkProvider().removeBookmarkListener(this); // stop listening to the old document's bookmarks
        }
        document.getBookmarkProvider().addBookmarkListener(this); // listen to the new document's bookmarks
        this.document = document; // update current document reference

        // notify listener
        onBookmarksChanged(document == null ? Collections.emptyList() : document.getBookmarkProvider().getBookmarks());
    }

    @Override
    public final void onPageChanged(Document document, int i) {
        // empty
    }

    @Override
    public final boolean onDocumentClick() {
        return false;
    }

    @Override
    public final boolean onPageClick(Document document, int pageIndex, MotionEvent motionEvent,
        PointF pointF, Annotation annotation) {
        return false;
    }

    @Override
    public final List<Bookmark> getBookmarks() {
        // Returns an empty list until a document is tracked.
        return document == null ? Collections.emptyList() : document.getBookmarkProvider().getBookmarks();
    }

    @Override
    public final void onDocumentZoomed(Document document, int pageIndex, float zoom) {
        // empty
    }

    @Override
    public final void onPageUpdated(Document document, int pageIndex) {
        // empty
    }
}
