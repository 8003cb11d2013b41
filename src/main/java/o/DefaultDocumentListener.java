/*
 * A DocumentListener whose callbacks all do nothing, so subclasses override only the events they
 * need. Boolean callbacks return fixed defaults.
 */
package o;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;

public class DefaultDocumentListener implements DocumentListener {
    @Override
    public void onDocumentLoaded(PdfDocument document) {
    }

    @Override
    public void onDocumentLoadFailed(Throwable th) {
    }

    @Override
    public void onDocumentSaveCancelled(PdfDocument document) {
    }

    @Override
    public void onDocumentSaveFailed(PdfDocument document, Throwable th) {
    }

    @Override
    public void onDocumentSaved(PdfDocument document) {
    }

    @Override
    public boolean onDocumentSave(PdfDocument document, DocumentCoreConfig onDocumentCoreConfig) {
        // Save returns true, unlike the click callbacks, so this default never declines a save.
        return true;
    }

    @Override
    public void onDocumentZoomed(PdfDocument document, int i, float f) {
    }

    @Override
    public boolean onDocumentClick() {
        // Returns false, like onPageClick, so this default reports no click as handled.
        return false;
    }

    @Override
    public void onPageChanged(PdfDocument document, int i) {
    }

    @Override
    public void onPageUpdated(PdfDocument document, int i) {
    }

    @Override
    public boolean onPageClick(PdfDocument document, int i, MotionEvent motionEvent, PointF pointF, PdfAnnotation annotation) {
        return false;
    }
}
