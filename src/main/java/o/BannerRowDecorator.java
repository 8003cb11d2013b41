/*
 * Loads a banner row's image and themes it: bindRow loads the image into the holder's image view
 * when the row has one. applyTheme then sets the background overlay's opacity and tints the image
 * view's border. Both methods call the superclass first, so the base row setup runs before these
 * additions.
 */
package o;

import android.content.res.ColorStateList;
import android.text.TextUtils;

import app.BaseRowInflater;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class BannerRowDecorator extends BaseRowInflater<BaseRowInflater.RowHolder, BaseRowInfo> {
    private final ContrastModeHelper contrastHelper = ServiceLocator.getContrastModeHelper();

    @Override
    public final void bindRow(BaseRowInflater.RowHolder itemHolder, BaseRowInfo rowInfo) {
        super.bindRow(itemHolder, rowInfo);
        if (!TextUtils.isEmpty(rowInfo.image)) {
            ImageLoader.load(rowInfo.image, itemHolder.imageView);
        }
    }

    @Override
    public final void applyTheme(BaseRowInflater.RowHolder itemHolder, BaseRowInfo rowInfo) {
        super.applyTheme(itemHolder, rowInfo);
        if (!TextUtils.isEmpty(rowInfo.image)) {
            if (this.getRowView().has("banner_overlay_alpha")) {
                // The configured value is a percentage, so a setting of 50 gives an alpha of 0.5.
                itemHolder.backgroundOverlayView.setAlpha(((float) this.getRowView().get("banner_overlay_alpha").asInt()) / 100.0F);
            } else {
                // With an image but no configured opacity, the overlay defaults to 20% alpha.
                itemHolder.backgroundOverlayView.setAlpha(0.2F);
            }
        } else {
            // Without an image the overlay is fully transparent.
            itemHolder.backgroundOverlayView.setAlpha(0.0F);
        }
        // Falls back to opaque white when the row defines no background colour.
        String backgroundColor = this.getRowView().get("background_color").asText("#ffffffff");
        ColorStateList borderColor;
        // Any non-default contrast appearance takes the border colour from the contrast palette,
        // with -1 as the fallback colour; otherwise the border matches the row's background
        // colour.
        if (this.contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {
            borderColor = ColorStateList.valueOf(this.contrastHelper.getColor(ContrastModeColor.Background4, -1));
        } else {
            borderColor = ColorStateList.valueOf(ThemeHelper.getInstance().parseColor(backgroundColor).intValue());
        }
        ((ImageBlockView) itemHolder.imageView).setBorderColor(borderColor);
    }
}
