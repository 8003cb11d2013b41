/*
 * Serves ViewPager one page per CardBlockCreator. Each page's view is rebuilt by setupBlockView
 * when the pager instantiates it. The key object returned for a page is the page view itself,
 * which isViewFromObject compares by identity.
 */
package com.prirero.android.cardblock.elements.carousel;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.prirero.android.cardblock.CardBlockCreator;

import java.util.List;

/**
 * The carousel's pages: one child card each, drawn by its creator; a page takes [cardWeight] of the
 * pager's width.
 */
public class CarouselElementPagerAdapter extends PagerAdapter {

    private final List<CardBlockCreator> blockCreators;
    /**
     * Returned by getPageWidth as the fraction of the pager's width one page takes; for example,
     * 0.8 leaves part of the next card in view.
     */
    private double cardWeight = 1.0;
    private int cardHeight;

    public CarouselElementPagerAdapter(List<CardBlockCreator> blockCreators) {
        this.blockCreators = blockCreators;
    }

    public void setCardWeight(double cardWeight) {
        this.cardWeight = cardWeight;
    }

    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    @Override
    public int getCount() {
        return blockCreators.size();
    }

    @Override
    public float getPageWidth(int position) {
        return (float) cardWeight;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CardBlockCreator creator = blockCreators.get(position);
        creator.setupBlockView();
        View page = creator.viewHolder.getBlockView();
        // An Android View that already has a parent cannot be added again, so the page is detached
        // from any earlier parent first.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only the view is removed; the creator stays in the list and rebuilds the page when it is
        // instantiated again.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
