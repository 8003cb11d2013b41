/*
 * Binds session rows on top of ItemRowBinder. createHolder looks up the session views along with
 * the base title, subtitle, image and badge views. applyTheme styles whichever views exist using
 * the binder's theme node, and bind fills them from a SessionRowInfo. Any lookup can return null
 * when the layout lacks that id, so each step checks before use. Both applyTheme and bind cast
 * without checking, so callers must pass a holder from createHolder and a SessionRowInfo.
 */
package o;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.SessionRowInfo;

public final class SessionRowBinder extends ItemRowBinder {

    /**
     * Each field stays null when the inflated row layout has no view with the matching id.
     */
    public static final class ViewHolder extends ItemRowBinder.ItemHolder {
        ImageView checkImage;
        ImageView expanderImage;
        View separator;
        TextView tagView;
        View trackIndicator;
        TextView startView;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public final void applyTheme(RowBinder.RowHolder holder, BaseRowInfo baserowinfo) {
        ViewHolder viewholder = (ViewHolder) holder;
        // Passing any row info that is not a SessionRowInfo throws ClassCastException here, before
        // any theming.
        super.applyTheme(viewholder, (SessionRowInfo) baserowinfo);
        JsonNode jsonnode = getThemeNode();
        if (viewholder.tagView != null) {
            Themer.themeTextView("tag", viewholder.tagView, jsonnode, null);
        }
        if (viewholder.startView != null) {
            Themer.themeTextView("datetime", viewholder.startView, jsonnode, null);
        }
        if (viewholder.trackIndicator != null) {
            Themer.themeBackground("track_tag", viewholder.trackIndicator, jsonnode, null);
        }
        if (viewholder.checkImage != null) {
            Themer.themeCheckmark(viewholder.checkImage, jsonnode);
        }
        if (viewholder.expanderImage != null) {
            Themer.themeImage("title", viewholder.expanderImage, jsonnode);
        }
        if (viewholder.separator != null) {
            Themer.themeSeparator(viewholder.separator, getSeparatorStyle());
        }
    }

    @Override
    public final void bind(RowBinder.RowHolder holder, BaseRowInfo baserowinfo) {
        ViewHolder viewholder = (ViewHolder) holder;
        SessionRowInfo sessionrowinfo = (SessionRowInfo) baserowinfo;
        super.bind(viewholder, sessionrowinfo);
        String tag = sessionrowinfo.tag;
        String trackColor = sessionrowinfo.trackColor;
        String tagTextColor = sessionrowinfo.tagTextColor;
        String tagBackgroundColor = sessionrowinfo.tagBackgroundColor;
        String trackIndicatorColor = sessionrowinfo.trackIndicatorColor;
        JsonNode jsonnode = getThemeNode();
        if (viewholder.tagView != null) {
            // An empty or null tag makes the view INVISIBLE (4), which keeps its layout space. A
            // non-empty tag is shown (0) and styled with the row's track and tag colors.
            if (!TextUtils.isEmpty(tag)) {
                viewholder.tagView.setText(tag);
                viewholder.tagView.setVisibility(0);
                Themer.themeTag("tag", viewholder.tagView, jsonnode, trackColor, tagBackgroundColor, tagTextColor);
            } else {
                viewholder.tagView.setVisibility(4);
            }
        }
        String startTime = sessionrowinfo.startTime;
        if (viewholder.startView != null) {
            // The start time follows the same rule: shown when non-empty, otherwise made invisible
            // but still taking space.
            if (!TextUtils.isEmpty(startTime)) {
                viewholder.startView.setText(startTime);
                viewholder.startView.setVisibility(0);
            } else {
                viewholder.startView.setVisibility(4);
            }
        }
        ThemeHelper themehelper = ThemeHelper.getInstance();
        if (viewholder.trackIndicator != null) {
            // The indicator's own color wins over the track color
            if (!TextUtils.isEmpty(trackIndicatorColor)) {
                View view = viewholder.trackIndicator;
                // When both colors are empty, nothing here changes the indicator, so it keeps
                // whatever background it already had.
                int color = themehelper.parseColor(trackIndicatorColor, 0);
                if (view != null) {
                    view.setBackgroundColor(color);
                }
            } else if (!TextUtils.isEmpty(trackColor)) {
                View view = viewholder.trackIndicator;
                int color = themehelper.parseColor(trackColor, 0);
                if (view != null) {
                    view.setBackgroundColor(color);
                }
            }
        }
        if (viewholder.checkImage != null) {
            // Hidden first (GONE, 8), so only a registered value of "true" shows the check.
            // Boolean.parseBoolean ignores case and returns false for null or any other text.
            viewholder.checkImage.setVisibility(8);
            try {
                if (Boolean.parseBoolean(sessionrowinfo.registered)) {
                    viewholder.checkImage.setVisibility(0);
                    return;
                }
            } catch (Exception exception) {
                AppLogger.error(logTag, "Unable to parse boolean from registered string");
            }
        }
    }

    @Override
    public final RowBinder.RowHolder createHolder(View view) {
        ViewHolder viewholder = new ViewHolder(view);
        // Fills the base holder fields as well as the session ones. Each findViewById returns null
        // when the layout lacks that id.
        viewholder.titleView = (TextView) view.findViewById(com.acura.travelhq.R.id.title);
        viewholder.subtitleView = (TextView) view.findViewById(com.acura.travelhq.R.id.subtitle);
        viewholder.image = (ImageView) view.findViewById(com.acura.travelhq.R.id.image);
        viewholder.badgeView = (TextView) view.findViewById(com.acura.travelhq.R.id.badge);
        viewholder.tagView = (TextView) view.findViewById(com.acura.travelhq.R.id.tag);
        viewholder.startView = (TextView) view.findViewById(com.acura.travelhq.R.id.start);
        viewholder.trackIndicator = view.findViewById(com.acura.travelhq.R.id.track_indicator);
        viewholder.checkImage = (ImageView) view.findViewById(com.acura.travelhq.R.id.image_orange_check);
        viewholder.expanderImage = (ImageView) view.findViewById(com.acura.travelhq.R.id.expander);
        viewholder.separator = view.findViewById(com.acura.travelhq.R.id.separator);
        return viewholder;
    }
}
