/*
 * Keeps a TextPaint with the current font family and notifies a Target when the font changes.
 * setFamily applies a cached font at once or starts a load that reports back through callback.
 * Both callback paths set fontLoaded and call onFontChanged. The Target is held by WeakReference,
 * so notifications are skipped once it has been collected.
 */
package common;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class FontStateHolder {
    public final FontLoadCallback callback;
    public FontFamilySpec family;
    public boolean fontLoaded;
    public final TextPaint paint;
    WeakReference<Target> targetRef;
    public float textSize;

    public interface Target {
        int[] getState();

        boolean onStateChange(int[] state);

        void onFontChanged();
    }

    public FontStateHolder(Target target) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.paint = new TextPaint(1);
        this.callback = new FontLoadCallback() {
            @Override // common.FontLoadCallback
            public final void onFontLoaded(Typeface typeface, boolean z) {
                // A load reported with z true is ignored and leaves the flag and the target
                // untouched.
                if (!z) {
                    FontStateHolder.this.fontLoaded = true;
                    Target target = (Target) FontStateHolder.this.targetRef.get();
                    if (target != null) {
                        target.onFontChanged();
                    }
                }
            }

            @Override // common.FontLoadCallback
            public final void onFontFailed(int i) {
                // A failed load still counts as settled, so the target redraws with whatever font
                // the paint has.
                FontStateHolder.this.fontLoaded = true;
                Target target = (Target) FontStateHolder.this.targetRef.get();
                if (target != null) {
                    target.onFontChanged();
                }
            }
        };
        this.fontLoaded = true;
        this.targetRef = new WeakReference<>(null);
        this.targetRef = new WeakReference<>(target);
    }

    public final void setFamily(FontFamilySpec spec, Context context) {
        // Compares by identity, so passing the same spec instance again does nothing. Passing null
        // clears the family and still notifies the target.
        if (this.family != spec) {
            this.family = spec;
            if (spec != null) {
                TextPaint textPaint = this.paint;
                FontLoadCallback loadCallback = this.callback;
                int fontResId = spec.fontResId;
                // use the font directly when it is already cached, otherwise load it
                if ((fontResId != 0 ? FontResources.getCachedFont(context, fontResId) : null) != null) {
                    spec.applyFont(textPaint, spec.getFont(context));
                } else {
                    spec.loadFont(context, textPaint, loadCallback);
                }
                Target target = this.targetRef.get();
                if (target != null) {
                    // Copies the target's drawable state into the paint before updatePaint runs.
                    this.paint.drawableState = target.getState();
                }
                spec.updatePaint(context, this.paint, this.callback);
                // Set true right after updatePaint, even while a loadFont call may still be
                // pending.
                this.fontLoaded = true;
            }
            Target target2 = this.targetRef.get();
            if (target2 != null) {
                target2.onFontChanged();
                target2.onStateChange(target2.getState());
            }
        }
    }
}
