package o;

import android.content.res.ColorStateList;
import android.text.TextUtils;

import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class BannerRowDecorator extends RowDecorator {
    private final ContrastModeHelper contrastHelper = HelperLocator.getContrastModeHelper();

    @Override
    public final void bind(RowAdapter.ViewHolder itemHolder, BaseRowInfo rowInfo) {
        super.bind(itemHolder, rowInfo);
        // TextUtils.isEmpty also treats null as empty, so a missing URL loads nothing.
        if (!TextUtils.isEmpty(rowInfo.imageUrl)) {
            ImageLoader.load(rowInfo.imageUrl, itemHolder.imageView, null, null, null, false, false, false, null, null, 1964);
        }
    }

    @Override
    public final void applyStyle(RowAdapter.ViewHolder itemHolder, BaseRowInfo rowInfo) {
        super.applyStyle(itemHolder, rowInfo);
        if (!TextUtils.isEmpty(rowInfo.imageUrl)) {
            if (this.getStyle().has("banner_overlay_alpha")) {
                // The style value is a percentage, so 40 gives alpha 0.4.
                itemHolder.overlayView.setAlpha(((float) this.getStyle().get("banner_overlay_alpha").asInt()) / 100.0F);
            } else {
                itemHolder.overlayView.setAlpha(0.2F);
            }
        } else {
            // Rows without an image get a fully transparent overlay.
            itemHolder.overlayView.setAlpha(0.0F);
        }
        String backgroundColor = this.getStyle().get("background_color").asText("#ffffffff");
        ColorStateList borderColor;
        // In any non-default contrast appearance the border comes from the contrast palette, and
        // the style background color is ignored.
        if (this.contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {
            borderColor = ColorStateList.valueOf(this.contrastHelper.getColor(ContrastModeColor.Background4, -1));
        } else {
            borderColor = ColorStateList.valueOf(ThemeHelper.getInstance().parseColor(backgroundColor).intValue());
        }
        ((ImageBlockView) itemHolder.contentView).setBorderColor(borderColor);
    }
}
