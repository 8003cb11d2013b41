/*
 * Provides a centered 14sp chip, laid out with LinearLayout params and an 8dp right margin that
 * spaces chips in the strip. The background is a mutated copy of shape_chip, so fill and 2dp
 * stroke changes stay on this chip alone. Text starts white until a caller sets its color.
 */
package com.prirero.android.cardblock.elements.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.acura.travelhq.R;
import com.prirero.android.helpers.ThemeHelper;

import common.TagTextView;
import o.DisplayUtils;

public class TagView extends TagTextView {

    public static final int TAG_RIGHT_MARGIN_DP = 8;
    public static final int TAG_LEFT_MARGIN_DP = 0;
    private static final int TAG_BOTTOM_MARGIN_DP = 0;
    private static final int TAG_TOP_MARGIN_DP = 0;
    private static final int TEXT_SIZE_SP = 14;
    private static final int SHAPE_STROKE_DP = 2;

    private ThemeHelper themeHelper = ThemeHelper.getInstance();

    public TagView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        chipParams.setMargins((int) DisplayUtils.dpToPx(TAG_LEFT_MARGIN_DP), (int) DisplayUtils.dpToPx(TAG_TOP_MARGIN_DP), (int) DisplayUtils.dpToPx(TAG_RIGHT_MARGIN_DP), (int) DisplayUtils.dpToPx(TAG_BOTTOM_MARGIN_DP));
        setLayoutParams(chipParams);
        setGravity(Gravity.CENTER);
        // mutate() gives this chip its own drawable state. Without it, recoloring one chip could
        // change others built from the same resource.
        setBackground(getContext().getDrawable(R.drawable.shape_chip).mutate());
        setTextColor(Color.WHITE);
        setTextSize(TEXT_SIZE_SP);
    }

    public void setTagBackgroundColor(int color) {
        // The cast needs shape_chip to inflate to a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setColor(color);
    }

    public void setTagStrokeColor(int color) {
        GradientDrawable drawable = (GradientDrawable) getBackground();
        // Stroke width is set again on each call, since setStroke takes width and color together.
        drawable.setStroke((int) DisplayUtils.dpToPx(SHAPE_STROKE_DP), color);
    }

    public void setTagTextColor(int color) {
        setTextColor(color);
    }

}
