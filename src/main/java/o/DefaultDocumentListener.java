package o;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * No-op base for DocumentCallbacks, so subclasses override only what they need. The boolean
 * callbacks return fixed values: true from onDocumentSave, false from both click callbacks.
 */
public class DefaultDocumentListener implements DocumentCallbacks {
    @Override
    public void onDocumentLoaded(Document document) {
    }

    @Override
    public void onDocumentLoadFailed(Throwable th) {
    }

    @Override
    public void onDocumentSaveCancelled(Document document) {
    }

    @Override
    public void onDocumentSaveFailed(Document document, Throwable th) {
    }

    @Override
    public void onDocumentSaved(Document document) {
    }

    @Override
    public boolean onDocumentSave(Document document, DocumentCoreConfig onDocumentCoreConfig) {
        return true;
    }

    @Override
    public void onDocumentZoomed(Document document, int i, float f) {
    }

    @Override
    public boolean onDocumentClick() {
        return false;
    }

    @Override
    public void onPageChanged(Document document, int i) {
    }

    @Override
    public void onPageUpdated(Document document, int i) {
    }

    @Override
    public boolean onPageClick(Document document, int i, MotionEvent motionEvent, PointF pointF, PdfAnnotation annotation) {
        return false;
    }
}
