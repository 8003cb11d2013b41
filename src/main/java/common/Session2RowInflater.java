/*
 * Row inflater for session rows of the second type: every pre-calculation entry point builds a
 * Session2RowInfo and fills in extra text fields, read by name from the render values, on top of
 * the fields the superclass sets.
 */
package common;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.ui.inflaters.rowinfo.Session2RowInfo;
import com.prirero.android.utils.RenderValues;

public final class Session2RowInflater extends SessionRowInflater {
    @Override
    public final BaseRowInfo preCalculateBaseRow(RenderValues renderValues) {
        // All three entry points go through buildInfo, so each one returns the same fully filled
        // Session2RowInfo.
        return buildInfo(renderValues);
    }

    @Override
    public final RowInfo preCalculateRow(RenderValues renderValues) {
        return buildInfo(renderValues);
    }

    @Override
    public final BaseSessionRowInfo preCalculateSessionRow(RenderValues renderValues) {
        return buildInfo(renderValues);
    }

    private Session2RowInfo buildInfo(RenderValues renderValues) {
        // The cast holds only if the superclass result is a Session2RowInfo; the two factory
        // methods below create objects of that type.
        Session2RowInfo info = (Session2RowInfo) super.preCalculateSessionRow(renderValues);
        info.start = renderString(renderValues, "start");
        info.end = renderString(renderValues, "end");
        info.fullLineTitle = renderString(renderValues, "full_line_title");
        info.tag = renderString(renderValues, "tag");
        info.registered = renderString(renderValues, "registered");
        info.tagColor = renderString(renderValues, "tag_color");
        info.tagFontColor = renderString(renderValues, "tag_font_color");
        // The rendered text for end_date_hidden is turned into a boolean by CouchTyper, not stored
        // as text like the other fields.
        info.endDateHidden = CouchTyper.Companion.asBoolean(renderString(renderValues, "end_date_hidden"));
        return info;
    }

    @Override
    public final BaseRowInfo createBaseInfoObject() {
        return new Session2RowInfo();
    }

    @Override
    public final RowInfo createInfoObject() {
        return new Session2RowInfo();
    }
}
