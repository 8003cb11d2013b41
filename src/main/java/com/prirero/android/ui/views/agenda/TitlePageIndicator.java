/*
 * Draws up to three page titles of the attached ViewPager and turns taps on the strip's outer
 * thirds into page turns. setViewPager registers this view as the pager's page-change listener,
 * removing it from any earlier pager, and copies the pager's current item into current.
 * onPageSelected keeps current in step and redraws. Each of the three pager callbacks is passed on
 * to the optional listener. Titles are read from the pager's adapter on every draw, so nothing is
 * drawn until a pager whose adapter has pages is attached.
 */
package com.prirero.android.ui.views.agenda;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The title strip above the sessions pager: the current page's title in the middle (in the selected
 * colour), the previous and next titles at the sides; a tap on a side title turns the pager to it.
 * It listens to the pager and hands page changes on to the listener set with setOnPageChangeListener.
 */
public class TitlePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /** What marks the current title under the strip. */
    public enum IndicatorStyle {
        None, Triangle, Underline
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private IndicatorStyle footerIndicatorStyle = IndicatorStyle.Underline;
    private int textColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private float titlePadding;
    private int current;

    public TitlePageIndicator(Context context) {
        this(context, null);
    }

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size is 15 scaled pixels, so it follows the user's font scale; the footer stroke is
        // 3 dp.
        textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        footerPaint.setColor(Color.BLACK);
        footerPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        // The pager reports only later page changes, so the starting page has to be copied here or
        // the strip would stay on page 0.
        current = pager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setTitlePadding(float padding) {
        // The padding is given in dp and kept in pixels, e.g. 8 at density 2 gives 16; only
        // onMeasure uses it.
        titlePadding = padding * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setFooterColor(int color) {
        footerPaint.setColor(color);
        invalidate();
    }

    public void setFooterIndicatorStyle(IndicatorStyle style) {
        footerIndicatorStyle = style;
        invalidate();
    }

    private CharSequence title(PagerAdapter adapter, int position) {
        CharSequence title = adapter.getPageTitle(position);
        return title == null ? "" : title;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Height is the font's full line height plus the title padding above and below, the footer
        // stroke and the view's own padding; resolveSize lets an exact or at-most spec cap it,
        // while width always takes the spec's size.
        int height = (int) (metrics.bottom - metrics.top + 2 * titlePadding + footerPaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) return;
        float width = getWidth();
        // Ascent is negative, so this centres the glyphs vertically, e.g. height 60, ascent -14,
        // descent 4 gives baseline (60 - 4 + 14) / 2 = 35.
        float baseline = (getHeight() - textPaint.descent() - textPaint.ascent()) / 2;
        // Offsets -1, 0 and 1 are the previous, current and next pages; positions outside
        // 0..count-1 are skipped, so the first page has no left title.
        for (int offset = -1; offset <= 1; offset++) {
            int position = current + offset;
            if (position < 0 || position >= count) continue;
            textPaint.setColor(offset == 0 ? selectedColor : textColor);
            textPaint.setFakeBoldText(offset == 0);
            // Each title is centred in its third of the width, the same thirds onTouchEvent tests,
            // e.g. width 600 gives x = 100, 300, 500.
            float x = offset == 0 ? width / 2 : (offset < 0 ? width / 6 : width * 5 / 6);
            canvas.drawText(title(adapter, position).toString(), x, baseline, textPaint);
        }
        // Any style but None draws the same line under the middle third, raised half a stroke so
        // it is not clipped at the bottom edge.
        if (footerIndicatorStyle != IndicatorStyle.None) {
            float y = getHeight() - footerPaint.getStrokeWidth() / 2;
            canvas.drawLine(width / 3, y, width * 2 / 3, y, footerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a pager or adapter the touch is declined; otherwise returning true claims the
        // whole gesture, which is needed to receive ACTION_UP.
        if (viewPager == null || viewPager.getAdapter() == null) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            // A tap in the left third goes back unless on the first page, one in the right third
            // goes forward unless on the last; any other tap becomes a click. current changes only
            // when the pager calls onPageSelected.
            if (x < getWidth() / 3f && current > 0) {
                viewPager.setCurrentItem(current - 1);
            } else if (x > getWidth() * 2 / 3f && current < viewPager.getAdapter().getCount() - 1) {
                viewPager.setCurrentItem(current + 1);
            } else {
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before the listener runs, so a listener that reads the strip sees the new page.
        current = position;
        invalidate();
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
