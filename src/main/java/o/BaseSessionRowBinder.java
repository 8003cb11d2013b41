package o;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.acura.travelhq.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.Session2RowInfo;

import app.BaseRowInflater;

/**
 * Binds a session row. Per-session placeholders in the row template are resolved first, then the
 * session-only views are themed and filled on top of what the base binder does.
 */
public abstract class BaseSessionRowBinder<H extends BaseSessionRowBinder.ViewHolder, I extends BaseSessionRowInfo>
        extends BaseRowInflater<H, I> {
    private static final String TAG = "BaseSessionRowBinder";

    /** The theme of this row: o.SessionRowBinder adds the session type's override. */
    protected abstract JsonNode resolveRowTheme();

    @Override
    protected JsonNode getRowView() {
        return resolveRowTheme();
    }

    /** The row type string (e.g. mastersession2row_nav). */
    protected String getRowType() {
        return String.valueOf(getRowRenderType());
    }

    protected JsonNode getBaseRowTheme() {
        return getNodeOrMissing();
    }

    protected RenderableNavDoc getRowConfig() {
        return renderableNavDoc();
    }

    /**
     * Any of these views may be null when the inflated layout lacks its id, so every use below is
     * null-checked.
     */
    public static class ViewHolder extends BaseRowInflater.RowHolder {
        public TextView start;
        public TextView end;
        public TextView tag;
        public LinearLayout layoutHours;
        public ImageView checkmark;
        public ImageView expander;
        public TextView number;
        public View separator;
        public View sideBar;

        public ViewHolder(View rootView) {
            super(rootView);
        }
    }

    @Override
    public void applyTheme(H holder, I rowInfo) {
        ViewHolder sessionRowHolder = holder;
        Session2RowInfo sessionRowInfo = (Session2RowInfo) rowInfo;

        super.applyTheme(holder, rowInfo);

        // The placeholder checks below are made against this template, using this row's session
        // values.
        JsonNode theme = resolveRowTheme();

        // per tag background
        String colorStr = theme.path("image_view").path("background_color").asText();
        // A value naming "tag_color" is replaced by this session's tag color. Any other value
        // still holding "{" is an unresolved placeholder and is removed rather than handed to the
        // themer.
        if (!TextUtils.isEmpty(sessionRowInfo.tagColor) && colorStr.contains("tag_color")) {
            ((ObjectNode) theme.get("image_view")).put("background_color", sessionRowInfo.tagColor);
        } else if (colorStr.contains("{")) {
            ((ObjectNode) theme.get("image_view")).remove("background_color");
        }

        // per tag colors
        String tagFontColorStr = theme.path("tag").path("font_color").asText();
        // Same rule as the background: "tag_font_color" takes the session's tag font color, and
        // other unresolved "{" values are removed.
        if (!TextUtils.isEmpty(sessionRowInfo.tagFontColor) && tagFontColorStr.contains("tag_font_color")) {
            ((ObjectNode) theme.get("tag")).put("font_color", sessionRowInfo.tagFontColor);
        } else if (tagFontColorStr.contains("{")) {
            ((ObjectNode) theme.get("tag")).remove("font_color");
        }

        // per session visibility of the end date
        String endDateHiddenStr = theme.path("datetime").path("_secondary").path("hidden").asText();
        // A null endDateHidden means no per-session value. The put branch only runs when the
        // placeholder text was found, which means both nodes exist. The removal branch checks them
        // itself.
        if (sessionRowInfo.endDateHidden != null && endDateHiddenStr.contains("end_date_hidden")) {
            ((ObjectNode) theme.get("datetime").get("_secondary")).put("hidden", sessionRowInfo.endDateHidden);
        } else if (endDateHiddenStr.contains("{") && theme.get("datetime") != null && theme.get("datetime").get("_secondary") != null) {
            ((ObjectNode) theme.get("datetime").get("_secondary")).remove("hidden");
        }

        if (sessionRowHolder.start != null) {
            Themer.themeText("datetime", sessionRowHolder.start, theme, null);
        }
        if (sessionRowHolder.end != null) {
            try {
                // A missing "datetime" node throws here. That is only logged, and the end view is
                // left unthemed.
                JsonNode secondary = theme.get("datetime").path(Themer.SpecificThemeSelector.Secondary.key);
                Themer.themeText("datetime", sessionRowHolder.end, secondary, null);
            } catch (Exception e) {
                AppLogger.error(TAG, "unable to apply secondary on datetime");
            }
        }
        if (sessionRowHolder.tag != null) {
            Themer.themeText("tag", sessionRowHolder.tag, theme, null);
        }
        if (sessionRowHolder.sideBar != null) {
            Themer.themeView("image_view", sessionRowHolder.sideBar, theme, null);
        }
        if (sessionRowHolder.checkmark != null) {
            Themer.themeCheckmark(sessionRowHolder.checkmark, resolveRowTheme());
        }
        if (sessionRowHolder.number != null) {
            // The number view deliberately reuses the "tag" text style.
            Themer.themeText("tag", sessionRowHolder.number, theme, null);
        }
        if (sessionRowHolder.expander != null) {
            Themer.themeExpander("title", sessionRowHolder.expander, theme);
        }
        if (sessionRowHolder.separator != null) {
            Themer.themeSeparator(sessionRowHolder.separator, theme);
        }
    }

    @Override
    public void bindRow(H holder, I rowInfo) {
        ViewHolder sessionRowHolder = holder;
        Session2RowInfo sessionRowInfo = (Session2RowInfo) rowInfo;

        super.bindRow(holder, rowInfo);

        final String start = sessionRowInfo.start;
        final String end = sessionRowInfo.end;
        final String hours = sessionRowInfo.fullLineTitle;
        final String tag = sessionRowInfo.tag;
        final String isProgram = sessionRowInfo.registered;

        // getLineCount() is 0 before the title has been laid out. In that case the subtitle gets
        // one line, not two.
        if (sessionRowHolder.titleView != null && sessionRowHolder.subtitleView != null && sessionRowHolder.titleView.getLineCount() == 1) {
            sessionRowHolder.subtitleView.setMaxLines(2);
        } else if (sessionRowHolder.subtitleView != null) {
            sessionRowHolder.subtitleView.setMaxLines(1);
        }

        if (sessionRowHolder.start != null) {
            // This only ever hides a view. One already GONE, such as from an earlier row bound to
            // this holder, is not shown again even when this row has a start value.
            if (!TextUtils.isEmpty(start) && sessionRowHolder.start.getVisibility() != View.GONE) {
                sessionRowHolder.start.setText(start);
                sessionRowHolder.start.setVisibility(View.VISIBLE);
            } else {
                sessionRowHolder.start.setVisibility(View.GONE);
            }
        }
        if (sessionRowHolder.end != null) {
            if (!TextUtils.isEmpty(end) && sessionRowHolder.end.getVisibility() != View.GONE) {
                sessionRowHolder.end.setText(end);
                sessionRowHolder.end.setVisibility(View.VISIBLE);
            } else {
                sessionRowHolder.end.setVisibility(View.GONE);
            }
        }
        if (sessionRowHolder.tag != null) {
            if (!TextUtils.isEmpty(tag) && sessionRowHolder.tag.getVisibility() != View.GONE) {
                sessionRowHolder.tag.setText(tag);
                sessionRowHolder.tag.setVisibility(View.VISIBLE);
            } else {
                sessionRowHolder.tag.setVisibility(View.GONE);
            }
        }

        // A non-empty hours value hides the hours block and re-anchors the tag below the title,
        // with the subtitle right of the tag. These rules are never removed here.
        if (!TextUtils.isEmpty(hours)) {
            if (sessionRowHolder.layoutHours != null) {
                sessionRowHolder.layoutHours.setVisibility(View.GONE);
            }
            if (sessionRowHolder.tag != null) {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) sessionRowHolder.tag.getLayoutParams();
                param.addRule(RelativeLayout.BELOW, R.id.title);
                sessionRowHolder.tag.setLayoutParams(param);

                if (sessionRowHolder.subtitleView != null) {
                    RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) sessionRowHolder.subtitleView.getLayoutParams();
                    param1.addRule(RelativeLayout.RIGHT_OF, R.id.tag);
                    sessionRowHolder.subtitleView.setLayoutParams(param1);
                }
            }
        }

        // Any non-empty checkmark string shows the checkmark. A null or empty one hides it.
        if (!TextUtils.isEmpty(isProgram)) {
            if (sessionRowHolder.checkmark != null) {
                sessionRowHolder.checkmark.setVisibility(View.VISIBLE);
            }
        } else {
            if (sessionRowHolder.checkmark != null) {
                sessionRowHolder.checkmark.setVisibility(View.GONE);
            }
        }

        // The expander is always made visible whenever the layout has one.
        if (sessionRowHolder.expander != null) {
            sessionRowHolder.expander.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public H createViewHolder(View rootView) {
        ViewHolder holder = new ViewHolder(rootView);
        holder.titleView = (TextView) rootView.findViewById(R.id.title);
        holder.subtitleView = (TextView) rootView.findViewById(R.id.subtitle);
        holder.imageView = (ImageView) rootView.findViewById(R.id.image);
        holder.badgeView = (TextView) rootView.findViewById(R.id.badge);
        holder.start = (TextView) rootView.findViewById(R.id.start);
        holder.end = (TextView) rootView.findViewById(R.id.end);
        holder.tag = (TextView) rootView.findViewById(R.id.tag);
        holder.layoutHours = (LinearLayout) rootView.findViewById(R.id.layout_hours);
        holder.checkmark = (ImageView) rootView.findViewById(R.id.checkmark);
        holder.expander = (ImageView) rootView.findViewById(R.id.expander);
        holder.number = (TextView) rootView.findViewById(R.id.number);
        holder.separator = rootView.findViewById(R.id.separator);
        holder.sideBar = rootView.findViewById(R.id.side_bar);
        return (H) holder;
    }
}
