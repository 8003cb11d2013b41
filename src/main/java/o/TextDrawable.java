/*
 * Draws one line of text centred over a filled shape. The builder starts as a Factory; rect()
 * switches to Step methods for size, text colour, text size and boldness, toFactory switches back,
 * and round(text, backgroundColor) is the only call that builds, making the shape an oval. The
 * constructor moves these settings into paints that draw reads.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

public final class TextDrawable extends ShapeDrawable {

    /**
     * Text size in pixels, or -1 for half of the smaller drawn side.
     */
    private final int textSize;
    private final Paint textPaint;
    private final Paint borderPaint;
    private final int borderWidth;
    private final String text;
    private final float padding;
    /**
     * A height or width of -1 means the bounds' size is used when drawing and no intrinsic size is
     * reported.
     */
    private final int height;
    private final int width;
    private final RectShape shape;

    private TextDrawable(final Builder builder) {
        super(builder.shape);

        shape = builder.shape;
        height = builder.height;
        width = builder.width;

        this.padding = 0;

        text = builder.text;
        int color = builder.backgroundColor;
        textSize = builder.textSize;

        textPaint = new Paint();
        textPaint.setColor(builder.color);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(builder.bold);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(builder.typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(0);

        borderWidth = 0;

        borderPaint = new Paint();
        borderPaint.setColor(Color.rgb(
                (int) (Color.red(color) * 0.9f),
                (int) (Color.green(color) * 0.9f),
                (int) (Color.blue(color) * 0.9f)));

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0);

        int bg = builder.backgroundColor;
        // ShapeDrawable's own paint fills the shape with the background colour.
        getPaint().setColor(bg);
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);

        final Rect r = getBounds();

        // Saving and restoring keeps the translation from leaking into the caller's later drawing.
        final int count = canvas.save();
        canvas.translate(r.left, r.top);

        int width = this.width < 0 ? r.width() : this.width;
        int height = this.height < 0 ? r.height() : this.height;

        int fontSize = 0;
        if (textSize < 0) {
            // Example: with no size set, 100 by 60 bounds and no text size give 30 px text.
            fontSize = Math.min(width, height) / 2;
        } else {
            fontSize = textSize;
        }

        textPaint.setTextSize(fontSize);

        // Ascent is negative and descent positive, so subtracting their half-sum centres the
        // glyphs vertically: with height 60, ascent -28 and descent 7, y is 30 + 10.5 = 40.5.
        final float y = height / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        final float x = width / 2;

        canvas.drawText(text, x, y, textPaint);

        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(final int alpha) {
        // Alpha and colour filter reach only the text paint; the shape background keeps its own.
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
        textPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // Returns -1 when no width was set, which Drawable treats as having no intrinsic width.
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    /**
     * Returns the builder typed as a Factory, so a chain starts with rect() or round().
     */
    public static Factory builder() {
        return new Builder();
    }

    public interface Factory {
        Step rect();

        TextDrawable round(String text, int color);
    }

    public interface Step {
        Step width(int width);
        Step height(int height);
        Step color(int color);

        Step defaultTextSize();
        Step bold();

        Factory toFactory();
    }

    public static final class Builder implements Step, Factory {

        RectShape shape;
        String text;
        int width, height, textSize, backgroundColor;
        Typeface typeface;
        boolean bold;
        public int color;

        private Builder() {
            shape   = new RectShape();
            typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
            text = "";
            color = Color.WHITE;
            textSize = -1;
            bold = false;
            backgroundColor = Color.GRAY;
            width = -1;
            height = -1;
        }

        @Override
        public Step width(final int width) {
            this.width = width;
            return this;
        }

        @Override
        public Step height(final int height) {
            this.height = height;
            return this;
        }

        @Override
        public Step color(final int color) {
            this.color = color;
            return this;
        }

        @Override
        public Step defaultTextSize() {
            // A fixed 39 px, overriding the -1 that makes draw size text from the bounds.
            this.textSize = 39;
            return this;
        }

        @Override
        public Step bold() {
            this.bold = true;
            return this;
        }

        @Override
        public TextDrawable round(final String text, final int backgroundColor) {
            // Whatever earlier steps set, the built drawable is an oval; width, height, text
            // colour, text size and boldness carry over from the Step calls.
            shape = new OvalShape();
            this.backgroundColor = backgroundColor;
            this.text = text;
            return new TextDrawable(this);
        }

        @Override
        public Step rect() {
            return this;
        }

        @Override
        public Factory toFactory() {
            return this;
        }
    }
}
