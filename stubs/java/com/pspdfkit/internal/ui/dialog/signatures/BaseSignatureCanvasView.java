/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal.ui.dialog.signatures;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A canvas a signature is drawn on with a finger: each touch stroke becomes a path (and a line of points), drawn above a sign-here line.
 * While nothing is drawn it shows the sign-here hint ({@link #drawSignHere}). Subclasses say where the line and the
 * hint's baseline sit and may refuse touches ({@link #handleTouchEvent}); {@link #suspendDrawing()} stops new strokes.
 */
public abstract class BaseSignatureCanvasView extends View {
    protected boolean drawingSuspended;
    private final Paint hintPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Path> strokes = new ArrayList<>();
    private final List<List<PointF>> lines = new ArrayList<>();
    private Path currentStroke;
    private List<PointF> currentLine;
    private boolean paintReady;

    public BaseSignatureCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2f);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4f);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Sets up the paint the sign-here hint is drawn with. */
    protected abstract void setupPaint(Paint paint);

    /** The string resource of the sign-here hint. */
    protected abstract int getSignHereStringRes();

    protected abstract float getBaselineY();

    protected abstract float getLinePositionY();

    public void suspendDrawing() {
        drawingSuspended = true;
    }

    public void resumeDrawing() {
        drawingSuspended = false;
    }

    /** The strokes drawn so far. */
    public List<Path> getStrokes() {
        return strokes;
    }

    /** The points of each stroke drawn so far, in view pixels (a signature's ink lines). */
    public List<List<PointF>> getLines() {
        return lines;
    }

    public void clear() {
        strokes.clear();
        lines.clear();
        currentStroke = null;
        currentLine = null;
        invalidate();
    }

    /** A touch went below the sign-here line: the stroke under way ends there. */
    protected void onTouchBelowLine() {
        currentStroke = null;
        currentLine = null;
    }

    /** Adds the touch to the stroke under way (a new one on each press). */
    protected void handleTouchEvent(MotionEvent event) {
        if (drawingSuspended) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentStroke = new Path();
                currentStroke.moveTo(event.getX(), event.getY());
                strokes.add(currentStroke);
                currentLine = new ArrayList<>();
                currentLine.add(new PointF(event.getX(), event.getY()));
                lines.add(currentLine);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentStroke != null) {
                    currentStroke.lineTo(event.getX(), event.getY());
                    currentLine.add(new PointF(event.getX(), event.getY()));
                }
                break;
            default:
                currentStroke = null;
                currentLine = null;
                break;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouchEvent(event);
        return true;
    }

    /** Draws the sign-here hint on the line. */
    protected void drawSignHere(Canvas canvas) {
        canvas.drawText(getContext().getString(getSignHereStringRes()), getWidth() / 2f, getBaselineY(), hintPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!paintReady) {
            setupPaint(hintPaint);
            paintReady = true;
        }
        float lineY = getLinePositionY();
        canvas.drawLine(0f, lineY, getWidth(), lineY, linePaint);
        if (strokes.isEmpty()) {
            drawSignHere(canvas);
        }
        for (Path stroke : strokes) {
            canvas.drawPath(stroke, strokePaint);
        }
    }
}
