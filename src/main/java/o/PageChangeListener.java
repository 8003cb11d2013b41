/*
 * ViewPager2 page callback that, on each scroll step, applies an optional page transformer to
 * every child the layout manager currently has attached. Selection and scroll state changes are
 * ignored.
 */
package o;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import java.util.Locale;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    /**
     * Transformer to apply; while it is null, scrolling does nothing here.
     */
    public ViewPager2.PageTransformer transformer;
    private final androidx.recyclerview.widget.LinearLayoutManager layoutManager;

    @Override
    public final void onPageSelected(int i) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    public PageChangeListener(androidx.recyclerview.widget.LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.transformer != null) {
            int index = 0;
            while (index < this.layoutManager.getChildCount()) {
                View childAt = this.layoutManager.getChildAt(index);
                if (childAt != null) {
                    // Each child gets its position relative to the scroll: with position 2 and
                    // offset 0.25, child 3 gets 0.75 and child 2 gets -0.25.
                    this.transformer.transformPage(childAt, (this.layoutManager.getPosition(childAt) - position) - positionOffset);
                    index++;
                } else {
                    // A null child stops the pass with an exception naming the index and the child
                    // count.
                    throw new IllegalStateException(String.format(Locale.US, "LayoutManager returned a null child at pos %d/%d while transforming pages", new Object[]{Integer.valueOf(index), Integer.valueOf(this.layoutManager.getChildCount())}));
                }
            }
        }
    }
}
