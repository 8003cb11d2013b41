/*
 * Media annotation reporting the RICHMEDIA type, built by passing its three constructor arguments
 * to MediaAnnotation.
 */
package o;

import com.pspdfkit.internal.q1;

public class RichMediaAnnotation extends MediaAnnotation {
    @Override
    public final com.pspdfkit.annotations.AnnotationType getType() {
        return com.pspdfkit.annotations.AnnotationType.RICHMEDIA;
    }

    public RichMediaAnnotation(q1 q1Var, boolean z, String str) {
        super(q1Var, z, str);
    }
}
