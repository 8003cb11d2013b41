/*
 * Redaction annotation whose two constructors require uf.j().o() to return true and otherwise
 * throw InvalidPSPDFKitLicenseException, so no instance exists unless that check passes.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.uf;

import java.util.List;

public final class RedactionAnnotation extends MultiRectAnnotation {
    @Override
    public final com.pspdfkit.annotations.AnnotationType getType() {
        return com.pspdfkit.annotations.AnnotationType.REDACT;
    }

    /**
     * Empty override, so a bounding-box change triggers no work for redactions.
     */
    @Override
    public final void onBoundingBoxChanged(RectF newBoundingBox, RectF oldBoundingBox) {
    }

    @Override
    public final int getColor() {
        return properties.a(11, -16777216).intValue();
    }

    public RedactionAnnotation(int i, List<RectF> list) {
        super(i);
        // Rects are set only after the check passes; on failure the constructor throws before
        // touching them.
        if (uf.j().o()) {
            setRects(list);
            return;
        }
        throw new InvalidPSPDFKitLicenseException("Creating RedactionAnnotations requires Redaction License.");
    }

    public RedactionAnnotation(q1 q1Var, boolean z) {
        super(q1Var, z);
        if (uf.j().o()) {
            return;
        }
        throw new InvalidPSPDFKitLicenseException("Creating RedactionAnnotations requires Redaction License.");
    }
}
