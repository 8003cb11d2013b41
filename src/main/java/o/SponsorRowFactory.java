/*
 * Fills a SponsorRowInfo from a row's RenderValues, reading body, time, status, level and two
 * colors under fixed keys. Both fillRowInfo and preCalculateRow go through one builder. The
 * builder starts from the base renderer's filled info, then sets the level text and the level and
 * text colors.
 */
package o;

import android.graphics.Color;

import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.ui.inflaters.rowinfo.SponsorRowInfo;
import com.prirero.android.utils.RenderValues;

public final class SponsorRowFactory extends RowRenderer<SponsorRowInfo> {

    private static String creationTimeKey = "creation_formatted_time";
    private static String timeKey = "time";
    private static String levelColorKey = "level_color";
    private static String bodyKey = "body";
    private static String levelKey = "level";
    private static String textColorKey = "text_color";

    @Override
    public final SponsorRowInfo fillRowInfo(RenderValues renderValues) {
        return buildSponsorRow(renderValues);
    }

    @Override
    public final RowInfo preCalculateRow(RenderValues renderValues) {
        return buildSponsorRow(renderValues);
    }

    private SponsorRowInfo buildSponsorRow(RenderValues renderValues) {

        SponsorRowInfo sponsorRowInfo = super.fillRowInfo(renderValues);
        renderString(renderValues, bodyKey);
        // The raw time value is passed to renderString only when no formatted creation time is
        // present.
        if (renderValues.get(creationTimeKey) == null) {
            renderString(renderValues, timeKey);
        } else {
            renderValues.get(creationTimeKey);
        }
        renderString(renderValues, "status");
        Object level = renderValues.get(levelKey);
        // A missing level becomes an empty string, so level is never null, and "gold" is stored as
        // "GOLD".
        sponsorRowInfo.level = (level == null ? "" : level.toString()).toUpperCase();
        Object levelColor = renderValues.get(levelColorKey);
        // A missing color is parsed from an empty string, with white as the default argument.
        sponsorRowInfo.levelColor = ThemeHelper.getInstance().parseColor(levelColor == null ? "" : levelColor.toString(), Color.WHITE);
        Object textColor = renderValues.get(textColorKey);
        sponsorRowInfo.textColor = ThemeHelper.getInstance().parseColor(textColor != null ? textColor.toString() : "", Color.WHITE);
        return sponsorRowInfo;
    }

    @Override
    public final SponsorRowInfo createRowInfo() {
        return new SponsorRowInfo();
    }

    @Override
    public final RowInfo createInfoObject() {
        return new SponsorRowInfo();
    }
}
