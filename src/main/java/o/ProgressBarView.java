/*
 * Draws a horizontal progress bar as a RelativeLayout whose one child view is resized to a
 * fraction of the layout's width. setProgress maps a value in the min..max range to pixels; when
 * the layout has no width yet, the value is parked in pendingProgress and applied on a later
 * onDraw. The background colour, min, max and initial progress come from XML attributes read in
 * the constructor, and a posted runnable matches the child's height to the bar once layout has
 * happened.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prirero.android.helpers.CouchTyper;

public class ProgressBarView extends RelativeLayout {
    View progressView;
    private int max = 100;
    private int min = 0;
    // Progress requested before the view had a width; -1 when nothing is pending.
    private int pendingProgress;

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Color.parseColor("#1E88E5");
        this.pendingProgress = -1;
        this.progressView = new View(getContext());
        RelativeLayout.LayoutParams init = new RelativeLayout.LayoutParams(1, 1);
        this.progressView.setLayoutParams(init);
        this.progressView.setBackgroundResource(com.acura.travelhq.R.drawable.background_progress);
        addView(this.progressView);
        // A resource reference in android:background wins; otherwise a literal colour value is
        // used, and the blue default applies when neither is present.
        int backgroundColor = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", -1);
        if (backgroundColor != -1) {
            setBackgroundColor(getResources().getColor(backgroundColor));
        } else {
            int backgroundResource = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "background", -1);
            if (backgroundResource != -1) {
                setBackgroundColor(backgroundResource);
            } else {
                setBackgroundColor(Color.parseColor("#1E88E5"));
            }
        }
        min = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "min", 0);
        max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "max", 100);
        // Runs after min and max are read, so the initial value is clamped against the XML range;
        // at construction the width is 0, so the value is only stored as pending.
        setProgress(attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "progress", min));
        // Keeps the bar at least 3 dp tall.
        setMinimumHeight(CouchTyper.Companion.asIntOrNull(Float.valueOf(updateContextInPlugins.dpToPx(3.0f))).intValue());
        final ProgressBarView progressBarView = this;
        // Once laid out, stretch the progress view to the full height of the bar.
        post(new Runnable() {
            @Override
            public final void run() {
                ViewGroup.LayoutParams init = (RelativeLayout.LayoutParams) progressBarView.progressView.getLayoutParams();
                init.height = progressBarView.getHeight();
                progressBarView.progressView.setLayoutParams(init);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pendingProgress != -1) {
            setProgress(pendingProgress);
        }
    }

    /**
     * Changing the range does not resize the bar; call setProgress again to see the effect.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setProgress(int progress) {
        if (getWidth() == 0) {
            pendingProgress = progress;
            return;
        }
        // Clamp to the range; for example, 150 with max 100 becomes 100.
        if (progress > max) {
            progress = max;
        }
        if (progress < min) {
            progress = min;
        }
        // For width 300, min 0, max 100 and progress 40: 300 * 40 / 100 = 120 pixels. If max
        // equals min, the ratio is 0/0, which is NaN and casts to 0.
        int newWidth = (int) (((double) getWidth()) * (((double) (progress - min)) / ((double) (max - min))));
        ViewGroup.LayoutParams init = (RelativeLayout.LayoutParams) this.progressView.getLayoutParams();
        init.width = newWidth;
        init.height = getHeight();
        this.progressView.setLayoutParams(init);
        // Clearing the marker stops onDraw from applying the value again.
        pendingProgress = -1;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    /**
     * Recolours the shape_background layer, so background_progress must be a LayerDrawable that
     * contains a GradientDrawable under that id.
     */
    public void setProgressColor(int progressColor) {
        ((GradientDrawable) ((LayerDrawable) this.progressView.getBackground()).findDrawableByLayerId(com.acura.travelhq.R.id.shape_background)).setColor(progressColor);
    }
}
