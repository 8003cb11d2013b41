/*
 * Builds the Android View for a divider card element: a plain View with a background color,
 * full-width layout params whose height is the thickness converted from dp to pixels, and pixel
 * margins. setupView must run first. It stores the parent and lets the presenter push color,
 * thickness and margin into this object's fields through the setters. getView builds the View once
 * from those fields. Later calls return the same instance after detaching it from any former
 * parent.
 */
package com.prirero.android.cardblock.elements.divider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.acura.travelhq.R;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;

import o.DisplayUtils;
import o.DividerConfig;

public class DividerElementViewImpl
        extends CardElementImpl<DividerConfig>
        implements DividerElementContract.DividerElementView {

    /**
     * Created by the first getView call. Once it is non-null, getView skips the build steps.
     */
    private View dividerView;
    private LinearLayout.LayoutParams dividerLayoutParams;
    private DividerElementContract.DividerPresenter dividerPresenter;

    /**
     * These three fields are filled by the presenter during setupView and read only when getView
     * builds the View.
     */
    private int backgroundColor;
    private int thickness;
    private CardElementMargin cardElementMargin;

    public DividerElementViewImpl() {
        // The presenter holds this object and calls its setters back during setup.
        this.dividerPresenter = new DividerElementPresenterImpl(this);
    }

    @Override
    public void setupView(View parent) {
        setParent(parent);
        // The stored config is cast to DividerConfig; the presenter throws if it is null.
        dividerPresenter.setup((DividerConfig) getCardElementConfig());
    }

    @Override
    public View getView() {
        if (dividerView != null) {
            // A View can have only one parent, so the cached divider is detached before it is
            // handed out again.
            removeViewFromParentEventually();
        } else {
            initContainer();

            // The order matters: the margin step writes into the layout params created here.
            initDividerLayoutAndSetTickness();
            useDefaultMarginEventually();
            setDividerColor();
        }

        return dividerView;
    }

    private void removeViewFromParentEventually() {
        if (dividerView.getParent() != null) {
            ((ViewGroup) dividerView.getParent()).removeView(dividerView);
        }
    }

    public void initContainer() {
        Context context = parent.getContext();
        dividerView = new View(context);
        dividerView.setId(R.id.cb_divider_view);
    }

    public void initDividerLayoutAndSetTickness() {
        Context context = parent.getContext();
        // The width fills the parent. The height is the thickness in dp converted to pixels and
        // cast to int, so a fractional pixel result is cut to a whole number.
        dividerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) DisplayUtils.dpToPx(thickness));

        dividerView.setLayoutParams(dividerLayoutParams);
    }

    public void useDefaultMarginEventually() {
        Context context = parent.getContext();
        // cardElementMargin is null until the presenter sets it, so setupView must have run. Each
        // side is converted from dp and truncated like the height.
        dividerLayoutParams.setMargins((int) DisplayUtils.dpToPx(cardElementMargin.getLeftMargin()),
                                       (int) DisplayUtils.dpToPx(cardElementMargin.getTopMargin()),
                                       (int) DisplayUtils.dpToPx(cardElementMargin.getRightMargin()),
                                       (int) DisplayUtils.dpToPx(cardElementMargin.getBottomMargin()));

        // The params are set again so the new margins reach the View.
        dividerView.setLayoutParams(dividerLayoutParams);
    }

    public void setDividerColor() {
        // The color already carries its alpha as produced by the presenter.
        dividerView.setBackgroundColor(backgroundColor);
    }

    @Override
    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    public void setDividerPresenter(DividerElementContract.DividerPresenter dividerPresenter) {
        this.dividerPresenter = dividerPresenter;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void setMargin(CardElementMargin margin) {
        this.cardElementMargin = margin;
    }
}
