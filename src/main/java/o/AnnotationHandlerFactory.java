/*
 * Builds and caches, per page, indicator overlays for annotations that kk.n accepts, and asks for
 * a redraw when such an annotation is created or removed, or when z-order changes.
 * getOverlaysForPage walks the page's annotations. It reuses and refreshes any cached indicator
 * for the same annotation object, creates a new one by type otherwise, and releases cached
 * indicators whose annotation no longer appears. It then replaces the page's cache entry with a
 * copy of the result, all under the instance lock.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.kk;

import java.util.ArrayList;
import java.util.List;

public class AnnotationHandlerFactory extends BaseOverlayProvider implements AnnotationEvents.Listener {
    private final IndicatorStyle iconIds;
    /**
     * Holds the indicators last returned for each page index; each getOverlaysForPage call
     * replaces the whole entry for its page.
     */
    private final PageCache<List<AnnotationIndicator>> cache = new PageCache<>();
    private final Drawable altIconDrawable;
    private final Drawable iconDrawable;

    /**
     * Updates trigger no redraw here; a cached indicator is refreshed only the next time its
     * page's overlays are requested.
     */
    @Override
    public void onAnnotationUpdated(PdfAnnotation annotation) {
    }

    public AnnotationHandlerFactory(Context context) {
        this.iconIds = new IndicatorStyle(context);
        this.iconDrawable = ColorResolver.getDrawable(context, this.iconIds.iconResId);
        // The alternate icon is used only for annotations that have instant comments.
        this.altIconDrawable = ColorResolver.getDrawable(context, this.iconIds.instantCommentIconResId);
    }

    @Override
    public void onAnnotationCreated(PdfAnnotation annotation) {
        if (kk.n(annotation)) {
            notifyOverlaysChanged();
        }
    }

    @Override
    public void onAnnotationRemoved(PdfAnnotation annotation) {
        if (kk.n(annotation)) {
            notifyOverlaysChanged();
        }
    }

    @Override
    public void onAnnotationZOrderChanged(int i, List<PdfAnnotation> list, List<PdfAnnotation> list2) {
        // Notifies without the kk.n check that creation and removal apply.
        notifyOverlaysChanged();
    }

    private static AnnotationIndicator findHandler(List<AnnotationIndicator> list, PdfAnnotation annotation) {
        if (list == null) {
            return null;
        }
        for (AnnotationIndicator next : list) {
            // Matches by reference, not equals, so a different object for the same annotation gets
            // a new indicator, and the old one is released.
            if (next.annotation == annotation) {
                return next;
            }
        }
        return null;
    }

    @Override
    public final List<? extends UserAgentInfo> getOverlaysForPage(Document document, int i) {
        AnnotationIndicator handler;
        synchronized (this) {
            ArrayList arrayList = new ArrayList();
            // With no main icon the method returns an empty list and leaves the cache and its
            // indicators untouched.
            if (this.iconDrawable != null) {
                List<AnnotationIndicator> cachedHandlers = this.cache.get(i);
                for (PdfAnnotation annotation : document.getAnnotationProvider().getAnnotations(i)) {
                    if (kk.n(annotation)) {
                        AnnotationIndicator existing = findHandler(cachedHandlers, annotation);
                        if (existing == null) {
                            // Branch order matters: instant comments win over type, so an ink
                            // annotation with comments gets a DefaultAnnotationIndicator with the
                            // alternate icon. Types that match no branch give null and are
                            // skipped.
                            if (annotation.internal.hasInstantComments()) {
                                handler = new DefaultAnnotationIndicator(this.altIconDrawable, annotation, this.iconIds);
                            } else if (annotation.getType() == AnnotationType.INK || annotation.getType() == AnnotationType.POLYGON || annotation.getType() == AnnotationType.POLYLINE) {
                                handler = new PathAnnotationIndicator(this.iconDrawable, annotation, this.iconIds);
                            } else if (annotation instanceof NoteAnnotation) {
                                handler = new DefaultAnnotationIndicator(this.iconDrawable, annotation, this.iconIds);
                            } else if (annotation.getType() == AnnotationType.LINE) {
                                handler = new LineAnnotationIndicator(this.iconDrawable, annotation, this.iconIds);
                            } else if (annotation.getType() == AnnotationType.SQUARE || annotation.getType() == AnnotationType.CIRCLE) {
                                handler = new ShapeAnnotationIndicator(this.iconDrawable, annotation, this.iconIds);
                            } else if (annotation.getType() == AnnotationType.STAMP) {
                                handler = new StampAnnotationIndicator(this.iconDrawable, annotation, this.iconIds);
                            } else {
                                handler = null;
                            }
                        } else {
                            existing.refresh();
                            handler = existing;
                        }
                        if (handler != null) {
                            arrayList.add(handler);
                        }
                    }
                }
                // removeAll strips the indicators reused in this pass from the old list. What
                // remains belonged to annotations that are gone or no longer accepted, so it is
                // released.
                if (cachedHandlers != null) {
                    cachedHandlers.removeAll(arrayList);
                    for (AnnotationIndicator staleHandler : cachedHandlers) {
                        staleHandler.release();
                    }
                }
                // A copy is cached so that callers changing the returned list cannot alter the
                // cache.
                this.cache.put(i, new ArrayList(arrayList));
            }
            return arrayList;
        }
    }
}
