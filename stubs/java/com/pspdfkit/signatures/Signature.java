/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.signatures;

import android.graphics.PointF;
import java.util.List;

/** A signature the user drew or picked (its ink lines as drawn on the signature canvas, its colour). */
public class Signature {
    public final List<List<PointF>> lines;
    public final int color;

    public Signature(List<List<PointF>> lines, int color) {
        this.lines = lines;
        this.color = color;
    }
}
